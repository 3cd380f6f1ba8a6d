/*
 * Client-side logic that watches the player's inventory each tick and sends SWAP clicks so that
 * items land in the hotbar slots the active profile assigns, emptied hotbar slots get refilled,
 * and the chest item is swapped between elytra and chestplate. onInitializeClient registers three
 * keybindings, an end-of-tick handler and a HUD overlay. Each tick the handler first drains key
 * presses and then runs the enabled features. It ends by calling snapshotInventory, so every
 * feature compares the live inventory against the item ids recorded on the previous tick. The
 * shared prev* arrays and prevInitialized make the features wait for a first snapshot, and each
 * feature sends at most one swap per tick.
 */
package alrono.modid

import alrono.modid.config.ConfigManager
import alrono.modid.gui.AlroNoScreen

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1304
import net.minecraft.class_1661
import net.minecraft.class_1713
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import net.minecraft.class_7923

import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
object AlroNoClient : ClientModInitializer {

    // ================= Keybindings =================
    private lateinit var openConfigKey: class_304
    private lateinit var cycleProfileKey: class_304
    private lateinit var toggleAutoSortKey: class_304

    // ================= State tracking =================
    private var prevInventory = Array(36) { "" }
    /**
     * Stays false until the first snapshotInventory call. Until then, sort and refill return at
     * once and the elytra swap only records its state, so nothing fires against the initial
     * placeholder arrays.
     */
    private var prevInitialized = false
    /**
     * Holds the item id of each hotbar slot 0-8 from the last snapshot, with an empty string for
     * an empty slot. Refill compares against it to spot a slot that has just been emptied.
     */
    private var prevHotbar = Array(9) { "" }
    private var prevHadElytra = false
    /**
     * Exclusive end of the slot range that snapshotInventory copies into prevInventory. It is 36
     * except right after an auto-sort swap.
     */
    private var unsortedFrom = 36

    /**
     * registerKeybindings must run before the first tick, because the tick lambda reads the
     * lateinit keys and would throw if they were still unset.
     */
    override fun onInitializeClient() {
        registerKeybindings()
        registerTickHandler()
        registerHudRenderer()
    }

    // ================= Helpers =================

    fun getItemId(stack: class_1799): String {
        // Maps the stack's item through class_7923.field_41178.method_10221 and turns the result
        // into a string. The elytra check compares against "minecraft:elytra", so ids here take
        // that namespaced form.
        return class_7923.field_41178.method_10221(stack.method_7909()).toString()
    }

    // ================= Keybindings =================

    private fun registerKeybindings() {
        val category = class_304.class_11900.field_62556

        // The defaults are H, J and K, all in one shared category. Each binding is kept in a field
        // so the tick handler can poll it.
        openConfigKey = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.alrono.open",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                category
            )
        )

        cycleProfileKey = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.alrono.cycle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                category
            )
        )

        toggleAutoSortKey = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.alrono.toggle_sort",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                category
            )
        )
    }

    // ================= Tick Handler =================

    private fun registerTickHandler() {
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            // --- Keybinding handlers ---
            while (openConfigKey.method_1436()) {
                // Looping on method_1436 handles every press it reports, not just one per tick.
                client.method_1507(AlroNoScreen())
            }
            while (cycleProfileKey.method_1436()) {
                ConfigManager.cycleProfile()
                // Falls back to "None" when cycleProfile leaves activeProfile null.
                val name = ConfigManager.activeProfile?.name ?: "None"
                client.field_1724?.method_7353(
                    class_2561.method_43470("§6[AlroNo] §fProfile: §a$name"),
                    true
                )
            }
            while (toggleAutoSortKey.method_1436()) {
                // Flips the flag and calls saveSettings on each press, then builds the ON/OFF
                // message from the new value.
                ConfigManager.settings.autoSortOnPickup = !ConfigManager.settings.autoSortOnPickup
                ConfigManager.saveSettings()
                val state = if (ConfigManager.settings.autoSortOnPickup) "§aON" else "§cOFF"
                client.field_1724?.method_7353(
                    class_2561.method_43470("§6[AlroNo] §fAuto-Sort: $state"),
                    true
                )
            }

            // --- Per-tick logic ---
            val player = client.field_1724 ?: return@register

            // Skip all logic when a screen is open
            if (client.field_1755 != null) {
                // The snapshot keeps refreshing while a screen is open, so items moved by hand
                // inside a screen are not taken as pickups once it closes.
                snapshotInventory(player.method_31548())
                return@register
            }

            // With no profile nothing is sorted, but the snapshot still runs, so switching to a
            // profile later does not treat the whole inventory as new.
            if (ConfigManager.activeProfile == null) {
                snapshotInventory(player.method_31548())
                return@register
            }

            // manualOverride suspends only sorting and refill; the elytra swap below ignores it.
            // Sort and refill may each send one swap in the same tick.
            if (!ConfigManager.settings.manualOverride) {
                if (ConfigManager.settings.autoSortOnPickup) {
                    handleAutoSort(client)
                }
                if (ConfigManager.settings.autoRefill) {
                    handleAutoRefill(client)
                }
            }

            if (ConfigManager.settings.elytraSwapEnabled) {
                handleElytraSwap(client)
            }

            // Taken after the features run, so the next tick compares against the inventory as it
            // stood at the end of this tick.
            snapshotInventory(player.method_31548())
        }
    }

    // ================= Auto-Sort on Pickup =================

    private fun handleAutoSort(client: class_310) {
        // Scans slots 0-35 in order. It moves the first stack whose id differs from its snapshot
        // and whose configured slot is elsewhere.
        val player = client.field_1724 ?: return
        val profile = ConfigManager.activeProfile ?: return
        val inventory = player.method_31548()

        if (!prevInitialized) return

        for (i in 0 until 36) {
            val stack = inventory.method_5438(i)
            if (stack.method_7960()) continue

            val itemId = getItemId(stack)
            if (prevInventory[i] == itemId) continue // Not a new pickup

            // Items with no configured slot are left where they landed.
            val targetSlot = profile.getConfiguredSlotForItem(itemId) ?: continue
            if (i == targetSlot) continue // Already in right slot

            // Use SWAP to move items, one per tick
            // Converts an inventory index to the player container's slot index: hotbar 0-8 sits at
            // 36-44 and main 9-35 keeps its number, so slot 3 becomes 39.
            val sourceContainerSlot = if (i < 9) i + 36 else i
            // Example: a new stack in main slot 20 configured for hotbar 2 sends container slot 20
            // with button 2.
            client.field_1761?.method_2906(
                player.field_7498.field_7763,
                sourceContainerSlot,
                targetSlot, // SWAP with hotbar slot (0-8)
                class_1713.field_7791,
                player
            )
            // Only one swap is sent per tick. The slots after this one keep their old snapshot, so
            // the remaining pickups are still new on later ticks and handled then.
            unsortedFrom = i + 1
            return // One swap per tick
        }
    }

    // ================= Auto-Refill Hotbar =================

    private fun handleAutoRefill(client: class_310) {
        // Looks for a configured hotbar slot that held its configured item last tick and is empty
        // now. It then pulls the first matching stack from main slots 9-35 into it.
        val player = client.field_1724 ?: return
        val profile = ConfigManager.activeProfile ?: return
        val inventory = player.method_31548()

        if (!prevInitialized) return

        // The inner search ends the whole call whether or not it finds a match, so at most one
        // emptied slot is examined per tick.
        for ((slot, config) in profile.slots) {
            if (slot !in 0..8) continue

            val current = inventory.method_5438(slot)

            // Detect hotbar slot that just became empty with the expected item
            if (current.method_7960() && prevHotbar[slot] == config.itemId) {
                // Find replacement in main inventory (slots 9-35)
                for (i in 9..35) {
                    val candidate = inventory.method_5438(i)
                    if (candidate.method_7960()) continue

                    if (getItemId(candidate) == config.itemId) {
                        client.field_1761?.method_2906(
                            player.field_7498.field_7763,
                            i, // Source: main inventory slot as container index
                            slot, // Target: hotbar slot
                            class_1713.field_7791,
                            player
                        )
                        return // One refill per tick
                    }
                }
                // If nothing matched, the slot is not tried again. The snapshot at the end of this
                // tick records it as empty, so the emptied-slot condition no longer holds.
                return // Already tried, no item found
            }
        }
    }

    // ================= Elytra Auto-Swap =================

    private fun handleElytraSwap(client: class_310) {
        // Acts when the chest slot changes between holding an elytra and not. It swaps a
        // chestplate into elytraSwapSlot after an elytra goes on, and an elytra after one comes
        // off.
        val player = client.field_1724 ?: return
        val slot = ConfigManager.settings.elytraSwapSlot

        // Detect state transitions of the chest slot
        val chestItem = player.method_6118(class_1304.field_6174)
        val hasElytra = !chestItem.method_7960() && getItemId(chestItem) == "minecraft:elytra"

        // On the first run only the current state is recorded, so an elytra already worn at start
        // does not count as a change.
        if (!prevInitialized) {
            prevHadElytra = hasElytra
            return
        }

        // Only act on transitions
        if (hasElytra == prevHadElytra) return
        // Recorded before the search, so a change with no matching item is not retried on later
        // ticks.
        prevHadElytra = hasElytra

        val inventory = player.method_31548()

        // Find the target item anywhere in inventory (main + hotbar) and swap to configured slot
        for (i in 0 until 36) {
            if (i == slot) continue // Skip the elytra swap slot itself
            val stack = inventory.method_5438(i)
            if (stack.method_7960()) continue

            val itemId = getItemId(stack)
            val isMatch = if (hasElytra) {
                // Any id ending in _chestplate matches, such as "minecraft:iron_chestplate", and
                // the first one in slot order wins.
                itemId.endsWith("_chestplate")
            } else {
                itemId == "minecraft:elytra"
            }

            if (isMatch) {
                // Uses the same hotbar-to-container conversion as auto-sort: hotbar 0-8 becomes
                // 36-44.
                val sourceContainerSlot = if (i < 9) i + 36 else i
                client.field_1761?.method_2906(
                    player.field_7498.field_7763,
                    sourceContainerSlot,
                    slot,
                    class_1713.field_7791,
                    player
                )
                return
            }
        }
    }

    // ================= Inventory Snapshot =================

    private fun snapshotInventory(inventory: class_1661) {
        // Records item ids only for slots below unsortedFrom, with an empty string for empty
        // stacks. The nine hotbar entries after this are always refreshed.
        for (i in 0 until unsortedFrom) {
            val stack = inventory.method_5438(i)
            prevInventory[i] = if (stack.method_7960()) "" else getItemId(stack)
        }
        // Reset so the next snapshot covers every slot unless auto-sort lowers it again in
        // between.
        unsortedFrom = 36
        for (i in 0 until 9) {
            val stack = inventory.method_5438(i)
            prevHotbar[i] = if (stack.method_7960()) "" else getItemId(stack)
        }
        prevInitialized = true
    }

    // ================= HUD Renderer =================

    private fun registerHudRenderer() {
        // Draws outlines around the hotbar slots the active profile configures and shows the
        // profile name above the hotbar. It draws only while visualIndicators is on and no screen
        // is open.
        HudRenderCallback.EVENT.register { guiGraphics, _ ->
            if (!ConfigManager.settings.visualIndicators) return@register

            val profile = ConfigManager.activeProfile ?: return@register
            val client = class_310.method_1551()
            client.field_1724 ?: return@register

            // Only show when no screen is open
            if (client.field_1755 != null) return@register

            val window = client.method_22683()
            val screenWidth = window.method_4486()
            val screenHeight = window.method_4502()

            // The hotbar is taken as 182 px wide, centered, and 22 px tall at the bottom, so on a
            // 480-wide screen it starts at x 149.
            val hotbarX = screenWidth / 2 - 91
            val hotbarY = screenHeight - 22

            // Semi-transparent green highlight for configured slots
            val highlightColor = 0x8055FF55.toInt()

            for ((slot, _) in profile.slots) {
                if (slot !in 0..8) continue
                // Slots are 20 px apart with a 3 px inset. On that screen slot 2 gives sx = 149 +
                // 40 + 3 = 192, and its outline spans x 191 to 209 around a 16 px square.
                val sx = hotbarX + slot * 20 + 3
                val sy = hotbarY + 3

                // Draw a 1px border around the slot
                guiGraphics.method_25294(sx - 1, sy - 1, sx + 17, sy, highlightColor) // top
                guiGraphics.method_25294(sx - 1, sy + 16, sx + 17, sy + 17, highlightColor) // bottom
                guiGraphics.method_25294(sx - 1, sy, sx, sy + 16, highlightColor) // left
                guiGraphics.method_25294(sx + 16, sy, sx + 17, sy + 16, highlightColor) // right
            }

            // Profile name overlay above hotbar
            val manualTag = if (ConfigManager.settings.manualOverride) " §c[MANUAL]" else ""
            // Drawn at the screen's horizontal center, 12 px above the hotbar's top edge. The
            // [MANUAL] tag appears only while manualOverride is set.
            guiGraphics.method_25300(
                client.field_1772,
                "§7${profile.name}$manualTag",
                screenWidth / 2,
                hotbarY - 12,
                0xFFAAAAAA.toInt()
            )
        }
    }
}
