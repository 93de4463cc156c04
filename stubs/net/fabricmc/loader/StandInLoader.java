// Stand-in for Fabric Loader: a java agent that reads each fabric.mod.json, applies the mods' mixins
// with the Mixin library while classes load, and calls the mods' entrypoints.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_5250;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader {
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static boolean mainStarted;
    private static boolean clientStarted;

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                // Mixin entries are read only as plain strings; Fabric Loader also accepts objects
                // naming a config and an environment.
                Mixins.addConfiguration(config.getAsString());
            }
        }
        IMixinTransformer transformer = StandInMixinService.enterDefaultPhase();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ pass through the Mixin transformer here,
                // whereas Fabric Loader lets mixins target other classes too, mods' own included.
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static synchronized List<JsonObject> mods() throws IOException {
        if (MODS.isEmpty()) {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                MODS.add(readJson(url.openStream()));
            }
        }
        return MODS;
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // Main entrypoints run once, after each mod's en_us language file is loaded; client ones once a client starts.
    public static synchronized void launch(EnvType env) {
        try {
            if (!mainStarted) {
                mainStarted = true;
                for (JsonObject mod : mods()) {
                    InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                    if (lang != null) {
                        for (Map.Entry<String, JsonElement> entry : readJson(lang).entrySet()) {
                            class_5250.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
                for (Object entrypoint : entrypoints("main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                }
            }
            if (env == EnvType.CLIENT && !clientStarted) {
                clientStarted = true;
                for (Object entrypoint : entrypoints("client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start the mods", e);
        }
    }

    private static List<Object> entrypoints(String kind) throws IOException, ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    // Entrypoint entries are taken only as plain class names built with a public
                    // no-argument constructor; Fabric Loader also accepts objects with an adapter
                    // and a value, and Class::member references.
                    result.add(Class.forName(name.getAsString()).getConstructor().newInstance());
                }
            }
        }
        return result;
    }
}
