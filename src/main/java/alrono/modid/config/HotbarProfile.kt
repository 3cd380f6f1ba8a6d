/*
 * A named map from slot number to SlotConfig, with lookups by slot key or by item id.
 */
package alrono.modid.config

data class HotbarProfile(
    var name: String,
    val slots: MutableMap<Int, SlotConfig> = mutableMapOf()
) {
    fun getConfiguredSlotForItem(itemId: String): Int? {
        return slots.entries.find { it.value.itemId == itemId }?.key
    }

    fun isSlotConfigured(slot: Int): Boolean = slots.containsKey(slot)
}
