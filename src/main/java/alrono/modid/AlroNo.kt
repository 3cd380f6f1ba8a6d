/*
 * Common mod entrypoint that runs ConfigManager.init once at startup and then logs an
 * initialization message under the mod id.
 */
package alrono.modid

import alrono.modid.config.ConfigManager

import net.fabricmc.api.ModInitializer

import org.slf4j.LoggerFactory

object AlroNo : ModInitializer {
    const val MOD_ID = "alrono"
    private val logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        ConfigManager.init()
        logger.info("AlroNo initialized!")
    }
}
