/*
 * Client-only data-generation entrypoint whose single callback receives the FabricDataGenerator
 * and returns immediately without using it.
 */
package alrono.modid

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

// Data generation entrypoint; no providers are registered
@Environment(EnvType.CLIENT)
object AlroNoDataGenerator : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {
    }
}
