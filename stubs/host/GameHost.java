// Stand-in for the game: plays Minecraft with the Fabric loader for the mod. It reads fabric.mod.json, calls the
// mod's entrypoints as the loader does, and plays the player from commands on standard input, one a line.
// Not part of the mod.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

public final class GameHost {
    private static final String USAGE = "usage: set SLOT ITEM|empty | chest ITEM|empty | tick [N] | key LETTER | inv | hud"
            + " | screen [MX MY] | click X Y [BUTTON] | scroll X Y AMOUNT | type TEXT | esc | size W H";
    private static class_310 client;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Path gameDir = Path.of("run");
        if (args.length > 0 && args[0].equals("datagen")) {
            datagen(gameDir);
            return;
        }
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(exec(line));
            System.out.flush();
        }
    }

    /** The mod's entrypoints of one kind, as fabric.mod.json names them: a Kotlin object's INSTANCE, else a new instance. */
    private static List<Object> entrypoints(String kind) throws ReflectiveOperationException {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                GameHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Object> found = new ArrayList<>();
        JsonElement list = mod.getAsJsonObject("entrypoints").get(kind);
        if (list == null) return found;
        for (JsonElement entry : list.getAsJsonArray()) {
            JsonObject spec = entry.isJsonObject() ? entry.getAsJsonObject() : null;
            // Only a plain class name is loaded here. Fabric's loader also accepts a value of the
            // form Class::member, naming a static field or method, which this code would pass
            // whole to Class.forName.
            Class<?> type = Class.forName(spec != null ? spec.get("value").getAsString() : entry.getAsString());
            boolean kotlin = spec != null && spec.has("adapter") && spec.get("adapter").getAsString().equals("kotlin");
            found.add(kotlin ? type.getField("INSTANCE").get(null) : type.getDeclaredConstructor().newInstance());
        }
        return found;
    }

    /** Starts the game in gameDir: the main entrypoints, then the client ones. A new start begins with no callbacks. */
    public static void start(Path gameDir) throws ReflectiveOperationException {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        HudRenderCallback.EVENT.listeners().clear();
        KeyBindingHelper.BINDINGS.clear();
        client = new class_310();
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    /** Runs the data generation entrypoints alone, as a datagen run does. */
    public static void datagen(Path gameDir) throws ReflectiveOperationException {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(new FabricDataGenerator());
        }
        System.out.println("data generation done");
    }

    /** Carries out one command and returns what it shows, the player's new messages last. */
    public static String exec(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        try {
            switch (words[0]) {
                case "set" -> player.method_31548().set(Integer.parseInt(words[1]), stack(words[2]));
                case "chest" -> player.chest = stack(words[1]);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "key" -> {
                    if (!words[1].matches("[A-Za-z]")) throw new IllegalArgumentException();
                    int code = GLFW.GLFW_KEY_A + Character.toUpperCase(words[1].charAt(0)) - 'A';
                    for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.keyCode() == code) binding.press();
                    tick(1);
                }
                case "inv" -> {
                    for (int row = 0; row < 4; row++) {
                        out.append(String.format("%d-%d:", row * 9, row * 9 + 8));
                        for (int i = row * 9; i < row * 9 + 9; i++) out.append(' ').append(player.method_31548().method_5438(i));
                        out.append('\n');
                    }
                    out.append("chest: ").append(player.chest).append('\n');
                }
                case "hud" -> {
                    class_332 context = new class_332();
                    for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) callback.onHudRender(context, new class_9779());
                    print(out, context.drawn.isEmpty() ? List.of("nothing drawn") : context.drawn);
                }
                case "screen" -> {
                    if (client.field_1755 == null) {
                        out.append("none\n");
                    } else {
                        class_332 context = new class_332();
                        int mouseX = words.length > 2 ? Integer.parseInt(words[1]) : -1;
                        int mouseY = words.length > 2 ? Integer.parseInt(words[2]) : -1;
                        client.field_1755.method_25394(context, mouseX, mouseY, 0f);
                        out.append("screen: ").append(client.field_1755.title()).append('\n');
                        print(out, context.drawn);
                    }
                }
                case "click" -> screen().method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 0), false);
                case "scroll" -> screen().method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0,
                        Double.parseDouble(words[3]));
                case "type" -> {
                    class_342 field = screen().focusedField();
                    if (field == null) throw new IllegalArgumentException("no text field is focused: click one first");
                    // Replaces the field's text, as selecting all and typing does.
                    field.method_1852(line.stripLeading().length() > 5 ? line.stripLeading().substring(5) : "");
                }
                // This closes the screen by setting none directly. In Minecraft the Escape key
                // first goes to the open screen, which by default closes itself with this same
                // call.
                case "esc" -> client.method_1507(null);
                case "size" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            boolean own = e.getClass() == IllegalArgumentException.class && e.getMessage() != null;
            out.append(own ? e.getMessage() : USAGE).append('\n');
        }
        print(out, player.messages);
        player.messages.clear();
        return out.toString();
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only the end-of-tick callbacks run. In the real client a tick also advances the
            // world and the player, so here only the commands and the mod's own callbacks change
            // the inventory.
            for (ClientTickEvents.EndTick callback : ClientTickEvents.END_CLIENT_TICK.listeners()) callback.onEndTick(client);
        }
    }

    private static class_1799 stack(String id) {
        if (id.equals("empty")) return new class_1799(class_1802.field_8162);
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)));
        if (stack.method_7960()) throw new IllegalArgumentException("unknown item: " + id);
        return stack;
    }

    private static class_437 screen() {
        if (client.field_1755 == null) throw new IllegalArgumentException("no screen is open");
        return client.field_1755;
    }

    private static void print(StringBuilder out, List<String> lines) {
        for (String line : lines) out.append(line).append('\n');
    }
}
