/*
 * Tests the profile edit screen, reached from a row's E button on the AlroNo screen. It covers
 * renaming, overwriting from the hotbar, clearing, and the item grid's search, holding, placing
 * and scrolling. Each test checks profiles.json, settings.json or the screen dump.
 */
package alrono.modid

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProfileEditScreenTest : HostTest() {
    private val twoProfiles = "[" + profile("A", "torch") + "," + profile("B", "bread") + "]"

    private fun rename(name: String) {
        click("Rename")
        run("type $name")
    }

    @Test
    fun `a rename is applied on Back and on Escape, and the active profile follows it`() {
        start(twoProfiles, """{"activeProfileName":"A"}""")
        run("key H")
        click("E")
        rename("Tools")
        click("Back")
        assertTrue(run("screen").contains("button \"▶ Tools\""))
        assertTrue(file("settings.json").contains("\"activeProfileName\":\"Tools\""))
        click("E", 1)
        rename("Food")
        // Escape applies the rename just as Back does, and the file keeps the order, with Tools
        // before Food.
        run("esc")
        assertEquals("[" + profile("Tools", "torch") + "," + profile("Food", "bread") + "]", file("profiles.json"))
    }

    @Test
    fun `a blank name or one another profile holds is not taken`() {
        start(twoProfiles)
        run("key H")
        click("E")
        // The name B is held by the other profile, so this rename is refused, as is the blank one
        // below.
        rename("B")
        click("Back")
        click("E")
        rename("  ")
        click("Back")
        assertEquals(twoProfiles, file("profiles.json"))
    }

    @Test
    fun `Overwrite from Hotbar copies the hotbar and Clear All empties the slots`() {
        start("[" + profile("A", "torch", "bread") + "]")
        run("set 1 minecraft:arrow", "set 4 minecraft:shield", "key H")
        click("E")
        click("Overwrite from Hotbar")
        // Overwrite replaces every slot. Hotbar slot 0 is empty, so the torch goes, and the arrow
        // takes the bread's slot 1.
        assertEquals("[" + profile("A", "-", "arrow", "-", "-", "shield") + "]", file("profiles.json"))
        assertTrue(run("screen").contains("item minecraft:arrow at 144,39"))
        click("Clear All")
        assertEquals("[" + profile("A") + "]", file("profiles.json"))
    }

    @Test
    fun `the item grid - search, hold an item, place it swapping the slot's item, take one, drop it`() {
        start("[" + profile("A", "torch") + "]")
        run("key H")
        click("E")
        click("Search")
        assertTrue(run("type sword", "screen").contains("text \"Items (1):\""))
        // The only match, the diamond sword, is held by the click at 130,106 and placed in slot 0
        // at 130,44. That click picks up the torch, which the next click puts into slot 2 at
        // 170,44.
        run("click 130 106", "click 130 44")
        assertEquals("[" + profile("A", "diamond_sword") + "]", file("profiles.json"))
        run("click 170 44")
        assertEquals("[" + profile("A", "diamond_sword", "-", "torch") + "]", file("profiles.json"))
        // The sword is taken back from slot 0, and a right click at 10,10, away from the slots,
        // drops it. The click on slot 1 at 150,44 then places nothing.
        run("click 130 44", "click 10 10 1", "click 150 44")
        assertEquals("[" + profile("A", "-", "-", "torch") + "]", file("profiles.json"))
    }

    @Test
    fun `the wheel scrolls the grid when it holds more rows than fit`() {
        start("[" + profile("A", "torch") + "]")
        run("size 427 150", "key H")
        click("E")
        assertTrue(run("screen").contains("text \"1-1/2\""))
        // A negative amount scrolls down, and the -3 stops at the last of the two rows.
        val scrolled = run("scroll 200 110 -3", "screen")
        assertTrue(scrolled.contains("text \"2-2/2\"") && scrolled.contains("item minecraft:water_bucket at 124,101"))
    }
}
