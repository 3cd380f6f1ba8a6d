/*
 * Holds the hotbar profiles and mod settings in memory and mirrors them to two JSON files under
 * the Fabric config directory. init must run first: it sets the file paths, loads both files and
 * then matches the stored active profile name against the loaded list. Each changing method
 * updates memory and then rewrites the affected file, and read or write errors are logged rather
 * than thrown.
 */
package alrono.modid.config

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.LoggerFactory
import java.io.File

object ConfigManager {

    private val logger = LoggerFactory.getLogger("alrono")
    private val gson = GsonBuilder().setPrettyPrinting().create()
    /**
     * Set only in init; a save called before that fails inside its try block and is only logged.
     */
    private lateinit var configDir: File
    private lateinit var profilesFile: File
    private lateinit var settingsFile: File

    var profiles: MutableList<HotbarProfile> = mutableListOf()
        private set
    var settings: ModSettings = ModSettings()
        private set
    var activeProfile: HotbarProfile? = null
        private set

    fun init() {
        configDir = FabricLoader.getInstance().configDir.resolve("alrono").toFile()
        profilesFile = File(configDir, "profiles.json")
        settingsFile = File(configDir, "settings.json")

        configDir.mkdirs()
        loadProfiles()
        loadSettings()

        // This runs after both loads so the name can be matched; if no loaded profile has that
        // name, activeProfile stays null while the name stays in settings.
        settings.activeProfileName?.let { name ->
            activeProfile = profiles.find { it.name == name }
        }

        logger.info("AlroNo loaded ${profiles.size} profile(s)")
    }

    fun saveCurrentHotbar(name: String, slotConfigs: Map<Int, SlotConfig>) {
        val existing = profiles.find { it.name == name }
        // Updating in place keeps the same object, so an activeProfile pointing at it sees the new
        // slots.
        if (existing != null) {
            existing.slots.clear()
            existing.slots.putAll(slotConfigs)
        } else {
            profiles.add(HotbarProfile(name, slotConfigs.toMutableMap()))
        }
        saveProfiles()
    }

    fun deleteProfile(name: String) {
        profiles.removeAll { it.name == name }
        if (activeProfile?.name == name) {
            activeProfile = null
            settings.activeProfileName = null
        }
        saveProfiles()
        saveSettings()
    }

    fun setActiveProfile(profile: HotbarProfile?) {
        activeProfile = profile
        settings.activeProfileName = profile?.name
        saveSettings()
    }

    fun cycleProfile() {
        if (profiles.isEmpty()) return
        // With no active profile, indexOf gives -1, so cycling starts at index 0; with three
        // profiles and index 2 active, (2+1)%3 wraps to 0.
        val currentIndex = profiles.indexOf(activeProfile)
        val nextIndex = (currentIndex + 1) % profiles.size
        setActiveProfile(profiles[nextIndex])
    }

    fun saveProfiles() {
        try {
            profilesFile.writeText(gson.toJson(profiles))
        } catch (e: Exception) {
            logger.error("Failed to save profiles", e)
        }
    }

    fun saveSettings() {
        try {
            settingsFile.writeText(gson.toJson(settings))
        } catch (e: Exception) {
            logger.error("Failed to save settings", e)
        }
    }

    private fun loadProfiles() {
        if (profilesFile.exists()) {
            try {
                val type = object : TypeToken<MutableList<HotbarProfile>>() {}.type
                // Gson returns null for an empty file, hence the fallback to an empty list.
                profiles = gson.fromJson(profilesFile.readText(), type) ?: mutableListOf()
            } catch (e: Exception) {
                logger.error("Failed to load profiles", e)
                profiles = mutableListOf()
            }
        }
    }

    private fun loadSettings() {
        if (settingsFile.exists()) {
            try {
                settings = gson.fromJson(settingsFile.readText(), ModSettings::class.java) ?: ModSettings()
            } catch (e: Exception) {
                logger.error("Failed to load settings", e)
                settings = ModSettings()
            }
        }
    }
}
