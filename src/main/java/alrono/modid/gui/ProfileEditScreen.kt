/*
 * Lets the player edit one hotbar profile: rename it, fill its nine slots from a searchable grid
 * of registry items, copy the live hotbar into it, or clear it. Initialization lays widgets out
 * from top to bottom and stores the slot-row and grid positions in fields. Drawing, clicking and
 * scrolling all reuse those fields for their hit tests. Items move by a cursor-held id: a grid
 * click picks one up, a slot click swaps it with the slot's content, and a right-click drops it.
 * Each slot change is saved through ConfigManager at once, while the name is applied only through
 * applyRename.
 */
package alrono.modid.gui

import alrono.modid.AlroNoClient
import alrono.modid.config.ConfigManager
import alrono.modid.config.HotbarProfile
import alrono.modid.config.SlotConfig

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_11909
import net.minecraft.class_1799
import net.minecraft.class_1802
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
class ProfileEditScreen(private val profile: HotbarProfile, private val parent: class_437?) : class_437(class_2561.method_43470("Edit Profile")) {
    private lateinit var renameField: class_342
    private var searchField: class_342? = null

    /**
     * Built once per screen instance. filteredItems is either this same list or a filtered copy of
     * it.
     */
    private var allItems: List<class_1799> = emptyList()
    private var filteredItems: List<class_1799> = emptyList()
    /**
     * Index of the first grid row shown. method_25401 keeps it between 0 and the total row count
     * minus the visible rows, and applyFilter resets it to 0.
     */
    private var gridScrollRow = 0

    private var gridX = 0
    private var gridY = 0
    /**
     * The slot row and the grid both use this column count at a 20-pixel pitch, so each is 180
     * pixels wide and starts at cx - 90, which lines the two up.
     */
    private var gridCols = 9
    private var gridVisibleRows = 0

    // Profile slots display
    private var slotRowX = 0
    private var slotRowY = 0

    // Tooltip info
    private var hoveredItemName: class_2561? = null
    /**
     * Mouse position recorded along with hoveredItemName, so the tooltip can be drawn after both
     * the slot row and the grid.
     */
    private var hoverX = 0
    private var hoverY = 0

    /**
     * This can run more than once on the same instance, so the item list, the typed name and the
     * search query are carried over rather than rebuilt. Tracing y from 18: the slot row sits at
     * 38, the buttons at 60, the search field at 80 and the grid at 100.
     */
    override fun method_25426() {
        super.method_25426()
        val cx = this.field_22789 / 2
        val h = this.field_22790

        if (allItems.isEmpty()) {
            // Every registry entry except field_8162, each wrapped in a one-item stack, with any
            // stack that reports empty dropped.
            allItems = class_7923.field_41178.filter { it != class_1802.field_8162 }.map { class_1799(it) }.filter { !it.method_7960() }
            applyFilter()
        }

        // Rename field; on a resize it keeps the name typed so far
        var y = 18
        val typedName = if (::renameField.isInitialized) renameField.method_1882() else profile.name
        renameField = class_342(this.field_22793, cx - 80, y, 160, 16, class_2561.method_43470("Rename"))
        renameField.method_1880(32)
        renameField.method_1852(typedName)
        method_37063(renameField)

        // Profile slot row
        y += 20
        slotRowX = cx - (gridCols * 20) / 2
        slotRowY = y
        y += 22

        // Overwrite from hotbar button
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Overwrite from Hotbar")) {
                val mc = class_310.method_1551()
                // With no player the button returns early and leaves the profile untouched.
                val player = mc.field_1724 ?: return@method_46430
                // Clearing first means an empty hotbar position ends up with no entry rather than
                // keeping an old item.
                profile.slots.clear()
                for (i in 0 until 9) {
                    val stack = player.method_31548().method_5438(i)
                    if (!stack.method_7960()) {
                        // Slot keys are hotbar indices 0 to 8, the same keys renderProfileSlots
                        // and the click handler read.
                        profile.slots[i] = SlotConfig(i, AlroNoClient.getItemId(stack))
                    }
                }
                ConfigManager.saveProfiles()
            }.method_46434(cx - 100, y, 130, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Replace all slots with your current hotbar")))
                .method_46431()
        )

        method_37063(
            class_4185.method_46430(class_2561.method_43470("§cClear All")) {
                profile.slots.clear()
                ConfigManager.saveProfiles()
            }.method_46434(cx + 35, y, 65, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Remove all items from this profile")))
                .method_46431()
        )

        y += 20

        // Search; the query is set again before the listener, so a resize keeps filter and scroll
        val query = searchField?.method_1882() ?: ""
        searchField = class_342(this.field_22793, cx - 80, y, 160, 16, class_2561.method_43470("Search"))
        searchField?.method_1880(64)
        searchField?.method_47404(class_2561.method_43470("Search items..."))
        searchField?.method_1852(query)
        searchField?.method_1863 { applyFilter() }
        method_37063(searchField!!)
        y += 20

        // Item grid area
        gridX = cx - (gridCols * 20) / 2
        gridY = y
        // Rows that fit between the grid top and the strip 28 pixels above the bottom where Back
        // sits. With height 240 and gridY 100 this is (240 - 28 - 100) / 20 = 5.
        gridVisibleRows = (h - 28 - gridY) / 20
        if (gridVisibleRows < 1) gridVisibleRows = 1

        // Back button
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back")) {
                // The rename is applied before switching screens. If method_25432 also runs, its
                // applyRename call changes nothing because the name already matches.
                applyRename()
                this.field_22787?.method_1507(parent)
            }.method_46434(cx - 40, h - 24, 80, 20).method_46431()
        )
    }

    private fun applyFilter() {
        val query = searchField?.method_1882()?.lowercase() ?: ""
        // Case-insensitive substring match on each stack's display name. An empty query reuses
        // allItems directly.
        filteredItems = if (query.isEmpty()) allItems
        else allItems.filter { it.method_7964().string.lowercase().contains(query) }
        // Scroll resets so a shorter result list never starts past its end.
        gridScrollRow = 0
    }

    /**
     * Registry id string carried by the cursor between clicks; null means nothing is held. It is
     * set by a grid pick or a slot pickup, swapped by slot clicks and cleared by right-click.
     */
    private var heldItemId: String? = null

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(graphics, mouseX, mouseY, delta)
        // Cleared each frame and set again by whichever filled slot or grid cell is under the
        // mouse, so a name from an earlier frame never lingers.
        hoveredItemName = null
        val cx = this.field_22789 / 2

        // Title
        graphics.method_25300(this.field_22793, "Edit: ${profile.name}", cx, 6, 0xFFFFFFFF.toInt())

        // --- Profile slots row ---
        graphics.method_25303(this.field_22793, "Profile slots:", slotRowX, slotRowY - 9, 0xFFAAAAAA.toInt())
        renderProfileSlots(graphics, mouseX, mouseY)

        // --- Item grid ---
        val totalGridRows = (filteredItems.size + gridCols - 1) / gridCols
        graphics.method_25303(this.field_22793, "Items (${filteredItems.size}):", gridX, gridY - 10, 0xFFAAAAAA.toInt())
        renderItemGrid(graphics, mouseX, mouseY)

        // Scroll indicator
        if (totalGridRows > gridVisibleRows) {
            // Shows the visible row range. For example, scroll row 0 with 5 visible rows out of 12
            // gives 1-5/12, and the upper end is capped at the total.
            val info = "${gridScrollRow + 1}-${minOf(gridScrollRow + gridVisibleRows, totalGridRows)}/$totalGridRows"
            graphics.method_25303(this.field_22793, info, gridX + gridCols * 20 + 4, gridY, 0xFF666666.toInt())
        }

        // Held item cursor
        if (heldItemId != null) {
            // An id that fails to parse or resolve is skipped silently, so only the drop hint is
            // drawn.
            try {
                val itemId = class_2960.method_60654(heldItemId!!)
                val item = class_7923.field_41178.method_63535(itemId)
                val stack = class_1799(item)
                if (!stack.method_7960()) {
                    graphics.method_51427(stack, mouseX - 8, mouseY - 8)
                }
            } catch (_: Exception) {}
            graphics.method_25303(this.field_22793, "§7Right-click to drop", cx - 40, this.field_22790 - 36, 0xFF888888.toInt())
        }

        // Item tooltip
        hoveredItemName?.let { name ->
            if (heldItemId == null) {
                // The tooltip is shown only while nothing is held. It is drawn last, so it lies
                // over the grid.
                val text = name.string
                val tw = this.field_22793.method_1727(text)
                // The dark backdrop is sized to the measured text width plus padding and offset to
                // the right of the cursor.
                graphics.method_25294(hoverX + 10, hoverY - 2, hoverX + 14 + tw, hoverY + 10, 0xD0000000.toInt())
                graphics.method_27535(this.field_22793, name, hoverX + 12, hoverY, 0xFFFFFFFF.toInt())
            }
        }
    }

    /**
     * Draws all nine slots whether filled or not. A filled slot gets a tinted background and
     * border, and hovering overrides the background.
     */
    private fun renderProfileSlots(graphics: class_332, mouseX: Int, mouseY: Int) {
        for (i in 0 until 9) {
            val sx = slotRowX + i * 20
            // The hit box is 18 pixels inside a 20-pixel pitch, so the 2-pixel gaps belong to no
            // slot. method_25402 uses the same bounds.
            val isHovered = mouseX >= sx && mouseX < sx + 18 && mouseY >= slotRowY && mouseY < slotRowY + 18
            val slot = profile.slots[i]

            // Slot background
            val bg = when {
                isHovered -> 0x60FFFFFF
                slot != null -> 0x4055FF55
                else -> 0x30333333
            }
            graphics.method_25294(sx, slotRowY, sx + 18, slotRowY + 18, bg)

            // Slot border
            val border = if (slot != null) 0xFF55FF55.toInt() else 0xFF555555.toInt()
            // Four one-pixel strips form the border: top, bottom, left and right.
            graphics.method_25294(sx, slotRowY, sx + 18, slotRowY + 1, border)
            graphics.method_25294(sx, slotRowY + 17, sx + 18, slotRowY + 18, border)
            graphics.method_25294(sx, slotRowY, sx + 1, slotRowY + 18, border)
            graphics.method_25294(sx + 17, slotRowY, sx + 18, slotRowY + 18, border)

            // Draw item
            if (slot != null) {
                try {
                    val itemId = class_2960.method_60654(slot.itemId)
                    val item = class_7923.field_41178.method_63535(itemId)
                    val stack = class_1799(item)
                    if (!stack.method_7960()) {
                        graphics.method_51427(stack, sx + 1, slotRowY + 1)
                        if (isHovered) {
                            // Only a slot whose id resolves to a non-empty stack sets the tooltip.
                            hoveredItemName = stack.method_7964()
                            hoverX = mouseX; hoverY = mouseY
                        }
                    }
                } catch (_: Exception) {}
            }

            // Slot number below
            graphics.method_25300(this.field_22793, "${i + 1}", sx + 9, slotRowY + 19, 0xFF555555.toInt())
        }
    }

    private fun renderItemGrid(graphics: class_332, mouseX: Int, mouseY: Int) {
        // Index of the top-left visible cell. With scroll row 2 and 9 columns it is 18.
        val startIdx = gridScrollRow * gridCols
        for (row in 0 until gridVisibleRows) {
            for (col in 0 until gridCols) {
                val idx = startIdx + row * gridCols + col
                // Items can run out partway through the last page. Every later cell has a larger
                // index, so returning here ends the drawing.
                if (idx >= filteredItems.size) return

                val ix = gridX + col * 20
                val iy = gridY + row * 20
                val isHovered = mouseX >= ix && mouseX < ix + 18 && mouseY >= iy && mouseY < iy + 18

                // Slot background
                val bg = if (isHovered) 0x40FFFFFF else 0x20333333
                graphics.method_25294(ix, iy, ix + 18, iy + 18, bg)

                // Border
                val border = if (isHovered) 0xFFAAAAAA.toInt() else 0xFF444444.toInt()
                graphics.method_25294(ix, iy, ix + 18, iy + 1, border)
                graphics.method_25294(ix, iy + 17, ix + 18, iy + 18, border)
                graphics.method_25294(ix, iy, ix + 1, iy + 18, border)
                graphics.method_25294(ix + 17, iy, ix + 18, iy + 18, border)

                val stack = filteredItems[idx]
                graphics.method_51427(stack, ix + 1, iy + 1)

                if (isHovered) {
                    hoveredItemName = stack.method_7964()
                    hoverX = mouseX; hoverY = mouseY
                }
            }
        }
    }

    override fun method_25402(event: class_11909, focused: Boolean): Boolean {
        val mx = event.comp_4798()
        val my = event.comp_4799()
        val button = event.method_74245()

        // Right-click: drop held item
        if (button == 1 && heldItemId != null) {
            // Right-click only drops a held item. With nothing held, it falls through to the
            // superclass.
            heldItemId = null
            return true
        }

        if (button == 0) {
            // Left-click on profile slot: place held item or pick up existing
            for (i in 0 until 9) {
                val sx = slotRowX + i * 20
                if (mx >= sx && mx < sx + 18 && my >= slotRowY && my < slotRowY + 18) {
                    // Swap: holding A and clicking a slot that holds B stores A and leaves B held.
                    // Clicking an empty slot leaves nothing held.
                    if (heldItemId != null) {
                        val oldItemId = profile.slots[i]?.itemId
                        profile.slots[i] = SlotConfig(i, heldItemId!!)
                        heldItemId = oldItemId
                        ConfigManager.saveProfiles()
                    } else if (profile.slots.containsKey(i)) {
                        heldItemId = profile.slots[i]!!.itemId
                        profile.slots.remove(i)
                        ConfigManager.saveProfiles()
                    }
                    // Any left-click inside a slot box is consumed, even on an empty slot with
                    // nothing held.
                    return true
                }
            }

            // Left-click on item grid: pick up item
            val startIdx = gridScrollRow * gridCols
            for (row in 0 until gridVisibleRows) {
                for (col in 0 until gridCols) {
                    val idx = startIdx + row * gridCols + col
                    // This break leaves only the current row. Later rows start at even larger
                    // indices and break at once, so no index past the list is read.
                    if (idx >= filteredItems.size) break
                    val ix = gridX + col * 20
                    val iy = gridY + row * 20
                    if (mx >= ix && mx < ix + 18 && my >= iy && my < iy + 18) {
                        // Picking from the grid replaces anything already held without putting it
                        // back.
                        heldItemId = AlroNoClient.getItemId(filteredItems[idx])
                        return true
                    }
                }
            }
        }
        // Clicks outside the slots and grid, and buttons other than left and right, go to the
        // superclass.
        return super.method_25402(event, focused)
    }

    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        val totalRows = (filteredItems.size + gridCols - 1) / gridCols
        val maxScroll = maxOf(0, totalRows - gridVisibleRows)
        // A positive verticalAmount moves toward row 0. toInt truncates, so an amount of 0.5
        // scrolls nothing. With 12 rows and 5 visible, the range is 0 to 7.
        gridScrollRow = (gridScrollRow - verticalAmount.toInt()).coerceIn(0, maxScroll)
        return true
    }

    private fun applyRename() {
        // A blank or unchanged name leaves everything as it is, so repeated calls are harmless.
        val newName = renameField.method_1882().trim()
        if (newName.isNotEmpty() && newName != profile.name) {
            // The name must differ from every other profile's. Profiles are compared by identity
            // so this one is not counted, and a clash discards the new name silently.
            val exists = ConfigManager.profiles.any { it !== profile && it.name == newName }
            if (!exists) {
                profile.name = newName
                // Renaming the active profile also updates the stored active profile name, so the
                // two keep matching.
                if (ConfigManager.activeProfile === profile) {
                    ConfigManager.settings.activeProfileName = newName
                    ConfigManager.saveSettings()
                }
                ConfigManager.saveProfiles()
            }
        }
    }

    override fun method_25432() {
        // Applies any pending rename before delegating to the superclass.
        applyRename()
        super.method_25432()
    }

    override fun method_25421() = false
}
