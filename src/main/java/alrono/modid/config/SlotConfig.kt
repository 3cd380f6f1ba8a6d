/*
 * Pairs a slot number with the item id assigned to it.
 */
package alrono.modid.config

data class SlotConfig(
    val slot: Int,
    val itemId: String
)
