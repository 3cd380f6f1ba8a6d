/*
 * Holds the persisted user toggles, the elytra swap slot and the name of the active profile.
 */
package alrono.modid.config

data class ModSettings(
    var autoSortOnPickup: Boolean = true,
    var autoRefill: Boolean = true,
    var visualIndicators: Boolean = true,
    var manualOverride: Boolean = false,
    var activeProfileName: String? = null,
    var elytraSwapEnabled: Boolean = false,
    var elytraSwapSlot: Int = 0
)
