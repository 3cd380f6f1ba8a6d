package alrono.modid

import alrono.modid.config.ConfigManager
import host.GameHost
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText

/** Plays the game through the stand-in host, in a temporary game folder. */
abstract class HostTest {
    /**
     * JUnit makes a new folder for each test, so config files never carry over between tests.
     */
    @TempDir
    lateinit var gameDir: Path

    val configDir: Path get() = gameDir.resolve("config/alrono")

    /** Writes the config files, then starts the game and runs one tick, as a player would find it after loading in. */
    fun start(profiles: String = "[]", settings: String = "{}") {
        configDir.createDirectories()
        configDir.resolve("profiles.json").writeText(profiles)
        configDir.resolve("settings.json").writeText(settings)
        // A new game process starts with no active profile; the mod's config object outlives a restart in one JVM.
        ConfigManager::class.java.getDeclaredField("activeProfile").apply { isAccessible = true }.set(null, null)
        GameHost.start(gameDir)
        run("tick")
    }

    /** A saved profile: item ids by hotbar slot, "-" for a slot left out. */
    fun profile(name: String, vararg items: String) = """{"name":"$name","slots":{""" +
        items.withIndex().filter { it.value != "-" }
            .joinToString(",") { """"${it.index}":{"slot":${it.index},"itemId":"minecraft:${it.value}"}""" } + "}}"

    /**
     * Outputs are joined in command order; a bad command shows up as usage or error text in the
     * result, not as an exception.
     */
    fun run(vararg commands: String) = commands.joinToString("") { GameHost.exec(it) }

    /** The 36 inventory slots as `inv` prints them, "-" for an empty one. */
    fun slots() = run("inv").lines().take(4).flatMap { it.substringAfter(": ").split(" ") }

    /** Left-clicks the middle of the nth button or field labelled so on the open screen. */
    fun click(label: String, nth: Int = 0): String {
        // Field labels are matched without quotes. With no such button, or fewer than nth + 1, the
        // index throws IndexOutOfBoundsException.
        val line = run("screen").lines().filter { it.startsWith("button \"$label\" ") || it.startsWith("field $label ") }[nth]
        // The bounds end the line as x,y wxh; a 20x20 button at 100,40 is clicked at 110,50.
        val (x, y, w, h) = Regex("""(\d+),(\d+) (\d+)x(\d+)$""").find(line)!!.destructured
        return run("click ${x.toInt() + w.toInt() / 2} ${y.toInt() + h.toInt() / 2}")
    }

    /** A config file's JSON without white space. */
    fun file(name: String) = configDir.resolve(name).readText().replace(Regex("\\s"), "")
}
