/*
 * Exercises the mod's in-game jobs through the host: start-up and config loading, the H, J and K
 * keys, sorting picked-up items into the active profile's hotbar slots, refilling used-up slots,
 * the elytra swap, the HUD and data generation. Tests set slots and the chest item, run ticks, and
 * then read slots(), the action-bar messages a command returns, the HUD draw list or the config
 * files.
 */
package alrono.modid

import host.GameHost
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW
import java.nio.file.Files

class HostJobsTest : HostTest() {
    private val torchAndBread = "[" + profile("Mine", "torch", "bread") + "]"
    private val mineActive = """{"activeProfileName":"Mine"}"""

    @Test
    fun `start makes the config folder, and a restart finds the saved profiles and the active one by name`() {
        // This calls GameHost.start directly, so no config files exist beforehand, and the folder
        // must come from the mod's start-up.
        GameHost.start(gameDir)
        assertTrue(Files.isDirectory(configDir))
        run("set 0 minecraft:torch", "key H", "click 150 25", "type Mine")
        click("Save Hotbar")
        // A second start in the same folder reloads what the first session saved.
        GameHost.start(gameDir)
        assertTrue(run("hud").contains("text \"Mine\""))
    }

    @Test
    fun `unreadable config files fall back to no profiles and the default settings`() {
        start(profiles = "{broken", settings = "[1, 2")
        // Both files fail to parse, so J finds no profile, and K reporting OFF shows that the
        // fallback had Auto-Sort ON.
        assertEquals("action bar: [AlroNo] Profile: None\n", run("key J"))
        assertEquals("action bar: [AlroNo] Auto-Sort: OFF\n", run("key K"))
    }

    @Test
    fun `client start registers H J K, the tick handler and the HUD renderer`() {
        start()
        assertEquals(listOf(GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_J, GLFW.GLFW_KEY_K), KeyBindingHelper.BINDINGS.map { it.keyCode() })
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size)
        assertEquals(1, HudRenderCallback.EVENT.listeners().size)
    }

    @Test
    fun `H opens the AlroNo screen`() {
        start()
        assertTrue(run("key H", "screen").startsWith("screen: AlroNo\n"))
    }

    @Test
    fun `J starts at the first profile with none active, cycles, wraps and saves`() {
        start("[" + profile("A", "torch") + "," + profile("B", "bread") + "]")
        // With no profile active, J picks the first profile; the third press wraps from B back to
        // A.
        assertEquals("action bar: [AlroNo] Profile: A\n", run("key J"))
        assertEquals("action bar: [AlroNo] Profile: B\n", run("key J"))
        assertEquals("action bar: [AlroNo] Profile: A\n", run("key J"))
        assertTrue(file("settings.json").contains("\"activeProfileName\":\"A\""))
    }

    @Test
    fun `K toggles Auto-Sort and saves it`() {
        start()
        assertEquals("action bar: [AlroNo] Auto-Sort: OFF\n", run("key K"))
        assertTrue(file("settings.json").contains("\"autoSortOnPickup\":false"))
        assertEquals("action bar: [AlroNo] Auto-Sort: ON\n", run("key K"))
    }

    @Test
    fun `a picked-up item is swapped into its profile slot, one swap a tick`() {
        start(torchAndBread, mineActive)
        // Both items arrive after start's tick, as pickups between ticks would. One tick moves
        // only the torch into slot 0, and the bread waits for the next tick.
        run("set 12 minecraft:torch", "set 20 minecraft:bread", "tick")
        assertEquals(listOf("minecraft:torch", "-"), slots().take(2))
        run("tick")
        assertEquals(listOf("minecraft:torch", "minecraft:bread"), slots().take(2))
        // The torch was moved, not copied, so slot 12 is empty.
        assertEquals("-", slots()[12])
    }

    @Test
    fun `nothing is sorted with manual override, auto-sort off, no active profile, or a screen open`() {
        // The cases are manual override on, auto-sort off and no active profile; each settings
        // string is the assert message, so a failure names its case.
        for (settings in listOf("""{"activeProfileName":"Mine","manualOverride":true}""",
            """{"activeProfileName":"Mine","autoSortOnPickup":false}""", "{}")) {
            start(torchAndBread, settings)
            run("set 12 minecraft:torch", "tick")
            assertEquals("minecraft:torch", slots()[12], settings)
        }
        // An item that arrives while a screen is open counts as moved by hand, also after the screen closes.
        start(torchAndBread, mineActive)
        run("key H", "set 12 minecraft:torch", "tick", "esc", "tick")
        assertEquals("minecraft:torch", slots()[12])
    }

    @Test
    fun `a used-up slot is refilled with the same item from the main inventory only`() {
        start(torchAndBread, """{"activeProfileName":"Mine","autoSortOnPickup":false}""")
        run("set 0 minecraft:torch", "set 5 minecraft:torch", "set 9 minecraft:bread", "set 30 minecraft:torch", "tick")
        // Emptying slot 0 stands for using up its stack. The torch comes back from slot 30 in the
        // main inventory, not from hotbar slot 5.
        run("set 0 empty", "tick")
        assertEquals("minecraft:torch", slots()[0])
        assertEquals("-", slots()[30])
        // No torch is left in slots 9 to 35, so slot 0 stays empty, even though slot 5 still holds
        // a torch and slot 9 holds bread.
        run("set 0 empty", "tick")
        assertEquals(listOf("-", "minecraft:torch"), listOf(slots()[0], slots()[5]))
    }

    @Test
    fun `putting an elytra on or off brings the other chest item into the chosen slot, once a change`() {
        start(torchAndBread, """{"activeProfileName":"Mine","elytraSwapEnabled":true,"elytraSwapSlot":2}""")
        run("chest minecraft:elytra", "set 15 minecraft:iron_chestplate", "tick")
        assertEquals("minecraft:iron_chestplate", slots()[2])
        // The chest item is unchanged since the last tick, so nothing swaps and the cobblestone
        // stays.
        run("set 2 minecraft:cobblestone", "set 20 minecraft:diamond_chestplate", "tick")
        assertEquals("minecraft:cobblestone", slots()[2])
        // Taking the elytra off brings the elytra from slot 25 into slot 2, and the cobblestone
        // goes to slot 25.
        run("chest minecraft:iron_chestplate", "set 25 minecraft:elytra", "tick")
        assertEquals(listOf("minecraft:elytra", "minecraft:cobblestone"), listOf(slots()[2], slots()[25]))
    }

    @Test
    fun `the HUD marks the profile slots and names it, and draws nothing when it should not`() {
        start(torchAndBread, mineActive)
        val hud = run("hud").lines()
        // The name is centred at x 213, half of the default 427-pixel window width.
        assertEquals(8, hud.count { it.endsWith("#8055FF55") })
        assertTrue("fill 124,220 to 142,221 #8055FF55" in hud && "text \"Mine\" centred on 213,206" in hud)
        // The click at 213,181 hits the Manual Override toggle, which is why the [MANUAL] tag
        // shows once the screen closes.
        run("key H", "click 213 181", "esc")
        assertTrue(run("hud").contains("text \"Mine [MANUAL]\""))
        run("key H")
        assertEquals("nothing drawn\n", run("hud"))
        // The click at 213,162 turns the HUD indicators off, so the HUD stays empty after the
        // screen closes.
        run("click 213 162", "esc")
        assertEquals("nothing drawn\n", run("hud"))
    }

    @Test
    fun `data generation runs with no providers and writes nothing`() {
        GameHost.datagen(gameDir)
        assertEquals(0, Files.list(gameDir).count())
    }
}
