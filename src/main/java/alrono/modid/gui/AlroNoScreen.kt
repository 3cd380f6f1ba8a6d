/*
 * Builds and draws a client-side screen for hotbar profiles kept by ConfigManager. A name field
 * saves the player's current hotbar slots 0–8 as a profile, and a paged list offers activate, edit
 * and two-click delete buttons for each profile. Below them sit global setting toggles and a
 * preview of the active profile's slots. method_25426 computes the layout from the current screen
 * height, and each button handler changes ConfigManager or the screen's own scroll and
 * delete-confirm state, then calls method_41843 so the widgets are rebuilt from that state.
 * method_25394 reads the same state each frame without changing it.
 */
package alrono.modid.gui

import alrono.modid.AlroNoClient
import alrono.modid.config.ConfigManager
import alrono.modid.config.HotbarProfile
import alrono.modid.config.SlotConfig

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_7919
import net.minecraft.class_7923

@Environment(EnvType.CLIENT)
class AlroNoScreen : class_437(class_2561.method_43470("AlroNo")) {
    /**
     * Created anew on each layout pass, so its text is not kept across a rebuild;
     * saveCurrentHotbar reads it and then clears it.
     */
    private lateinit var nameField: class_342
    /**
     * Index of the first profile shown; it survives rebuilds and is clamped in method_25426 before
     * use.
     */
    private var scrollOffset = 0
    /**
     * Upper bound on list rows; the actual row count can be smaller on short screens.
     */
    private val profilesPerPage = 4
    /**
     * Name of the profile whose delete button was clicked once and now awaits a second click;
     * activating, editing or saving resets it to null.
     */
    private var pendingDeleteName: String? = null

    override fun method_25426() {
        super.method_25426()
        val centerX = field_22789 / 2
        val h = field_22790
        // Screens under 300 pixels tall use smaller rows and gaps so the list, toggles and preview
        // still fit.
        val compact = h < 300
        val rowH = if (compact) 18 else 20
        val gap = if (compact) 2 else 4
        val toggleH = if (compact) 18 else 20
        val toggleGap = if (compact) 1 else 2
        var y = 20

        // Name field + Save button
        nameField = class_342(field_22793, centerX - 100, y, 140, rowH, class_2561.method_43470("Profile Name"))
        nameField.method_1880(32)
        nameField.method_47404(class_2561.method_43470("Profile name..."))
        method_37063(nameField)

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Save Hotbar")) { saveCurrentHotbar() }
                .method_46434(centerX + 45, y, 80, rowH)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Save your current hotbar as a new profile")))
                .method_46431()
        )
        // Moves y below the name row with 4 extra pixels: 20 + 20 + 4 + 4 gives a list start of 48
        // on a normal screen, and 20 + 18 + 2 + 4 = 44 when compact.
        y += rowH + gap + 4

        // Profile list
        val listY = y
        val profiles = ConfigManager.profiles

        // Dynamic profiles per page based on available space
        val availableForList = h - listY - 180 // reserve space for bottom content + done button
        // Rows are clamped between 2 and profilesPerPage. With height 360 and listY 48, 132 / 24 =
        // 5 gives 4 rows; a compact height of 240 gives (240 − 44 − 180) / 20 = 0, raised to 2.
        val dynamicProfilesPerPage = maxOf(2, minOf(profilesPerPage, availableForList / (rowH + gap)))

        // Keep the offset valid after profiles were removed or the page got larger
        scrollOffset = scrollOffset.coerceIn(0, maxOf(0, profiles.size - dynamicProfilesPerPage))

        val visible = profiles.drop(scrollOffset).take(dynamicProfilesPerPage)
        for ((idx, profile) in visible.withIndex()) {
            val py = listY + idx * (rowH + gap)
            // Activity is matched by name, so the arrow prefix and toggle behaviour apply to any
            // profile sharing the active name.
            val isActive = ConfigManager.activeProfile?.name == profile.name
            val prefix = if (isActive) "§a▶ " else "  "

            method_37063(
                class_4185.method_46430(class_2561.method_43470("$prefix${profile.name}")) {
                    // isActive is captured when the layout is built; the rebuild after the click
                    // recomputes it.
                    if (isActive) {
                        ConfigManager.setActiveProfile(null)
                    } else {
                        ConfigManager.setActiveProfile(profile)
                    }
                    pendingDeleteName = null
                    method_41843()
                }.method_46434(centerX - 120, py, 160, rowH)
                    .method_46436(class_7919.method_47407(class_2561.method_43470(
                        if (isActive) "Click to deactivate this profile" else "Click to activate - items will auto-sort to these slots"
                    )))
                    .method_46431()
            )

            method_37063(
                class_4185.method_46430(class_2561.method_43470("E")) {
                    pendingDeleteName = null
                    // Passing this screen lets the edit screen return here; the pending delete is
                    // cleared first so no stale confirmation shows on return.
                    field_22787?.method_1507(ProfileEditScreen(profile, this))
                }.method_46434(centerX + 45, py, 20, rowH)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Edit slots, add any item, drag to rearrange")))
                    .method_46431()
            )

            // Delete with click-again confirm
            val isConfirming = pendingDeleteName == profile.name
            // The first click only marks this row and relabels it "?"; a second click on the same
            // row deletes the profile by name. Clicking X on another row moves the mark there
            // instead.
            method_37063(
                class_4185.method_46430(class_2561.method_43470(if (isConfirming) "§c?" else "§cX")) {
                    if (isConfirming) {
                        ConfigManager.deleteProfile(profile.name)
                        pendingDeleteName = null
                        method_41843()
                    } else {
                        pendingDeleteName = profile.name
                        method_41843()
                    }
                }.method_46434(centerX + 70, py, 20, rowH)
                    .method_46436(class_7919.method_47407(class_2561.method_43470(
                        if (isConfirming) "Click again to confirm deletion" else "Delete this profile"
                    )))
                    .method_46431()
            )
        }

        // Scroll buttons
        if (profiles.size > dynamicProfilesPerPage) {
            // The up arrow sits beside the first row and appears only when earlier profiles are
            // hidden.
            if (scrollOffset > 0) {
                method_37063(
                    class_4185.method_46430(class_2561.method_43470("^")) { scrollOffset--; method_41843() }
                        .method_46434(centerX + 95, listY, 20, rowH).method_46431()
                )
            }
            // The down arrow sits beside the last row slot and appears only while profiles remain
            // below the visible page.
            if (scrollOffset + dynamicProfilesPerPage < profiles.size) {
                method_37063(
                    class_4185.method_46430(class_2561.method_43470("v")) { scrollOffset++; method_41843() }
                        .method_46434(centerX + 95, listY + (dynamicProfilesPerPage - 1) * (rowH + gap), 20, rowH).method_46431()
                )
            }
        }

        // Toggles start after the full page height plus 30 pixels, even when fewer rows are
        // filled, so their position stays fixed while scrolling.
        y = listY + dynamicProfilesPerPage * (rowH + gap) + 30

        // Settings toggles
        addToggle(centerX - 120, y, "Auto-Sort on Pickup", ConfigManager.settings.autoSortOnPickup,
            "Picked-up items go directly to their configured hotbar slot") {
            ConfigManager.settings.autoSortOnPickup = !ConfigManager.settings.autoSortOnPickup
            ConfigManager.saveSettings(); method_41843()
        }
        y += toggleH + toggleGap

        addToggle(centerX - 120, y, "Auto-Refill", ConfigManager.settings.autoRefill,
            "When a configured item is used up, pulls a replacement from your inventory") {
            ConfigManager.settings.autoRefill = !ConfigManager.settings.autoRefill
            ConfigManager.saveSettings(); method_41843()
        }
        y += toggleH + toggleGap

        addToggle(centerX - 120, y, "HUD Indicators", ConfigManager.settings.visualIndicators,
            "Shows colored borders on configured hotbar slots during gameplay") {
            ConfigManager.settings.visualIndicators = !ConfigManager.settings.visualIndicators
            ConfigManager.saveSettings(); method_41843()
        }
        y += toggleH + toggleGap

        addToggle(centerX - 120, y, "Manual Override", ConfigManager.settings.manualOverride,
            "Pauses all auto-sorting so you can freely rearrange your hotbar") {
            ConfigManager.settings.manualOverride = !ConfigManager.settings.manualOverride
            ConfigManager.saveSettings(); method_41843()
        }
        y += toggleH + toggleGap

        // Elytra swap toggle + slot selector
        val elytraLabel = if (ConfigManager.settings.elytraSwapEnabled)
            "Elytra Swap [Slot ${ConfigManager.settings.elytraSwapSlot + 1}]" else "Elytra Swap"
        // Each toggle flips one setting, persists it through saveSettings and rebuilds so the
        // ON/OFF label and slot text update.
        addToggle(centerX - 120, y, elytraLabel, ConfigManager.settings.elytraSwapEnabled,
            "Auto-swaps elytra/chestplate in a hotbar slot when you change chest armor") {
            ConfigManager.settings.elytraSwapEnabled = !ConfigManager.settings.elytraSwapEnabled
            ConfigManager.saveSettings(); method_41843()
        }

        // The slot arrows sit to the right of the 240-pixel toggle and exist only while the swap
        // is enabled.
        if (ConfigManager.settings.elytraSwapEnabled) {
            val slotBtnX = centerX + 125
            method_37063(
                class_4185.method_46430(class_2561.method_43470("<")) {
                    // Adding 9 before the modulo keeps the result non-negative, so slot 0 wraps to
                    // 8; the label shows the slot plus one, giving 1 to 9.
                    ConfigManager.settings.elytraSwapSlot = (ConfigManager.settings.elytraSwapSlot - 1 + 9) % 9
                    ConfigManager.saveSettings(); method_41843()
                }.method_46434(slotBtnX, y, 16, toggleH).method_46431()
            )
            method_37063(
                class_4185.method_46430(class_2561.method_43470(">")) {
                    // Wraps slot 8 back to 0.
                    ConfigManager.settings.elytraSwapSlot = (ConfigManager.settings.elytraSwapSlot + 1) % 9
                    ConfigManager.saveSettings(); method_41843()
                }.method_46434(slotBtnX + 18, y, 16, toggleH).method_46431()
            )
        }

        // Done button
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Done")) { field_22787?.method_1507(null) }
                .method_46434(centerX - 50, field_22790 - 28, 100, 20).method_46431()
        )
    }

    /**
     * Builds a 240-pixel wide button whose text starts with a green ON or red OFF marker; §r
     * resets the colour so the label keeps default formatting.
     */
    private fun addToggle(x: Int, y: Int, label: String, enabled: Boolean, tooltip: String, h: Int = 20, onClick: () -> Unit) {
        val icon = if (enabled) "§aON" else "§cOFF"
        method_37063(
            class_4185.method_46430(class_2561.method_43470("[$icon§r] $label")) { onClick() }
                .method_46434(x, y, 240, h)
                .method_46436(class_7919.method_47407(class_2561.method_43470(tooltip)))
                .method_46431()
        )
    }

    /**
     * Draws the title, then either the active profile's name and slot preview or a placeholder,
     * followed by the delete confirmation hint and the key hint, all placed relative to the bottom
     * of the screen.
     */
    override fun method_25394(guiGraphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick)
        val centerX = field_22789 / 2

        guiGraphics.method_27534(field_22793, field_22785, centerX, 6, 0xFFFFFFFF.toInt())

        // Hotbar preview of active profile
        val profile = ConfigManager.activeProfile
        // Placing the preview 68 pixels from the bottom keeps it above the hints at −52 and −42
        // and the Done button at −28.
        val previewY = field_22790 - 68
        if (profile != null) {
            guiGraphics.method_25300(field_22793, "Active: ${profile.name}", centerX, previewY - 12, 0xFF55FF55.toInt())
            renderHotbarPreview(guiGraphics, centerX, previewY, profile)
        } else {
            guiGraphics.method_25300(field_22793, "No active profile", centerX, previewY, 0xFF888888.toInt())
        }

        // Confirmation hint
        if (pendingDeleteName != null) {
            guiGraphics.method_25300(field_22793, "§eClick ? again to delete \"$pendingDeleteName\"", centerX, field_22790 - 52, 0xFFFFFF55.toInt())
        }

        guiGraphics.method_25300(field_22793, "§7[H] Open   [J] Cycle Profile   [K] Toggle Sort", centerX, field_22790 - 42, 0xFF888888.toInt())
    }

    private fun renderHotbarPreview(guiGraphics: class_332, centerX: Int, y: Int, profile: HotbarProfile) {
        // Nine 18-pixel cells at 20-pixel spacing span 8 × 20 + 18 = 178 pixels, so starting at
        // centerX − 91 roughly centres them.
        val hotbarX = centerX - 91
        for (i in 0..8) {
            val slotX = hotbarX + i * 20
            val config = profile.slots[i]
            val bgColor = if (config != null) 0x40555555 else 0x20333333
            guiGraphics.method_25294(slotX, y, slotX + 18, y + 18, bgColor)

            // Four 1-pixel fills draw the top, bottom, left and right edges inside the 18-pixel
            // cell; configured slots get green edges.
            val borderColor = if (config != null) 0xFF55FF55.toInt() else 0xFF555555.toInt()
            guiGraphics.method_25294(slotX, y, slotX + 18, y + 1, borderColor)
            guiGraphics.method_25294(slotX, y + 17, slotX + 18, y + 18, borderColor)
            guiGraphics.method_25294(slotX, y, slotX + 1, y + 18, borderColor)
            guiGraphics.method_25294(slotX + 17, y, slotX + 18, y + 18, borderColor)

            if (config != null) {
                // If resolving the stored item id throws, the cell keeps only its background,
                // border and number; an empty resulting stack is also not drawn.
                try {
                    val item = class_7923.field_41178.method_63535(class_2960.method_60654(config.itemId))
                    val stack = class_1799(item)
                    if (!stack.method_7960()) guiGraphics.method_51427(stack, slotX + 1, y + 1)
                } catch (e: Exception) {}
            }
            guiGraphics.method_25300(field_22793, "${i + 1}", slotX + 9, y + 20, 0xFF666666.toInt())
        }
    }

    /**
     * Records each non-empty hotbar slot 0–8 as a SlotConfig keyed by slot index, saves them under
     * the typed name and makes that profile active.
     */
    private fun saveCurrentHotbar() {
        val name = nameField.method_1882().trim()
        if (name.isEmpty()) return
        // Returns without saving when no player is present.
        val player = class_310.method_1551().field_1724 ?: return
        val inventory = player.method_31548()
        val slotConfigs = mutableMapOf<Int, SlotConfig>()
        for (i in 0..8) {
            val stack = inventory.method_5438(i)
            if (!stack.method_7960()) {
                val itemId = AlroNoClient.getItemId(stack)
                slotConfigs[i] = SlotConfig(i, itemId)
            }
        }
        // An all-empty hotbar is not saved, so this path never creates a profile without slots.
        if (slotConfigs.isEmpty()) return
        ConfigManager.saveCurrentHotbar(name, slotConfigs)
        // Looks the profile up by name after saving; find returns the first match, or null, which
        // leaves no profile active.
        ConfigManager.setActiveProfile(ConfigManager.profiles.find { it.name == name })
        nameField.method_1852("")
        pendingDeleteName = null
        method_41843()
    }

    /**
     * Returning false means the screen does not ask the game to pause while it is open.
     */
    override fun method_25421() = false
}
