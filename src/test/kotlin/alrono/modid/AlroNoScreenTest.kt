/*
 * Drives the main AlroNo screen through host commands: saving the hotbar as a profile, turning
 * rows on and off, paging, the two-click delete, the settings toggles and the preview. Each test
 * writes the config files, opens the screen with H, clicks by label, and then compares the
 * whitespace-free config files or lines of the screen dump. An active row is labelled "▶ name" and
 * any other row "  name", which is how the asserts tell them apart.
 */
package alrono.modid

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AlroNoScreenTest : HostTest() {
    /**
     * Profiles A, B and C, each with a torch in slot 0; the first page shows A and B but not C.
     */
    private val threeProfiles = "[" + listOf("A", "B", "C").joinToString(",") { profile(it, "torch") } + "]"

    private fun save(name: String) {
        click("Profile Name")
        run("type $name")
        click("Save Hotbar")
    }

    @Test
    fun `Save Hotbar makes the hotbar an active profile, overwriting one of the same name`() {
        start()
        run("set 0 minecraft:torch", "set 3 minecraft:bread", "key H")
        save("Mine")
        run("set 0 minecraft:cobblestone")
        // Saving again under the same name replaces that profile, so the file holds one Mine, with
        // cobblestone in slot 0 and the bread still in slot 3.
        save("Mine")
        assertEquals("[" + profile("Mine", "cobblestone", "-", "-", "bread") + "]", file("profiles.json"))
        assertTrue(file("settings.json").contains("\"activeProfileName\":\"Mine\""))
        assertTrue(run("screen").contains("button \"▶ Mine\""))
    }

    @Test
    fun `an empty hotbar or a blank name saves nothing`() {
        start()
        run("key H")
        save("Mine")
        run("set 0 minecraft:torch")
        // The host keeps everything after "type ", so the field gets three spaces rather than
        // empty text.
        save("   ")
        assertEquals("[]", file("profiles.json"))
    }

    @Test
    fun `a row click activates, a click on the active row deactivates, and ^ v page through`() {
        start(threeProfiles)
        run("key H")
        click("  B")
        assertTrue(file("settings.json").contains("\"activeProfileName\":\"B\""))
        // Clicking the row that is now active clears it, and the key then leaves settings.json
        // entirely.
        click("▶ B")
        assertFalse(file("settings.json").contains("activeProfileName"))
        assertFalse(run("screen").contains("  C\""))
        click("v")
        val page = run("screen")
        assertTrue(page.contains("button \"  C\"") && !page.contains("button \"  A\"") && !page.contains("button \"v\""))
        click("^")
        assertTrue(run("screen").contains("button \"  A\""))
    }

    @Test
    fun `X then ? deletes, another row action cancels, deleting the active one leaves none, the page stays in bounds`() {
        start(threeProfiles, """{"activeProfileName":"C"}""")
        run("key H")
        click("X")
        assertTrue(run("screen").contains("Click ? again to delete \"A\""))
        // This click cancels the pending delete and also makes B active, so the delete below
        // removes the active profile rather than C.
        click("  B")
        assertFalse(run("screen").contains("button \"?\""))
        // After "v" the first row's X belongs to B, as the file below shows.
        click("v")
        click("X")
        click("?")
        assertEquals("[" + profile("A", "torch") + "," + profile("C", "torch") + "]", file("profiles.json"))
        assertFalse(file("settings.json").contains("activeProfileName"))
        val screen = run("screen")
        // With two profiles left, both fit on the first page, so the list returns to the top and
        // has no "^".
        assertTrue(screen.contains("button \"  A\"") && screen.contains("button \"  C\"") && !screen.contains("button \"^\""))
    }

    @Test
    fun `each toggle flips and saves its setting, and the elytra slot wraps within 1 to 9`() {
        start()
        run("key H")
        listOf("[ON] Auto-Sort on Pickup", "[ON] Auto-Refill", "[ON] HUD Indicators", "[OFF] Manual Override",
            "[OFF] Elytra Swap", "<").forEach { click(it) }
        assertTrue(run("screen").contains("button \"[ON] Elytra Swap [Slot 9]\""))
        click(">")
        assertTrue(run("screen").contains("button \"[ON] Elytra Swap [Slot 1]\""))
        // The slot is saved as the shown number minus one, so Slot 1 becomes 0.
        assertEquals("""{"autoSortOnPickup":false,"autoRefill":false,"visualIndicators":false,"manualOverride":true,""" +
            """"elytraSwapEnabled":true,"elytraSwapSlot":0}""", file("settings.json"))
    }

    @Test
    fun `the preview shows the active profile's items or that none is active, with the key hint, and Done closes`() {
        start("[" + profile("Mine", "-", "torch") + "]", """{"activeProfileName":"Mine"}""")
        val screen = run("key H", "screen")
        // The torch sits in hotbar slot 1, which the preview draws at 143,173.
        assertTrue(screen.contains("text \"Active: Mine\"") && screen.contains("item minecraft:torch at 143,173"))
        assertTrue(screen.contains("text \"[H] Open   [J] Cycle Profile   [K] Toggle Sort\""))
        click("▶ Mine")
        assertTrue(run("screen").contains("text \"No active profile\""))
        click("Done")
        assertEquals("none\n", run("screen"))
    }
}
