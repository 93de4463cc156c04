// Stand-in host: Minecraft's client: a window, a client world and the client's copy of its player.
package net.minecraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public class_1657 field_1724;
    public final class_1937 world = new class_1937(true);
    private final Window window;

    public record Window(int method_4486, int method_4502) {
    }

    public class_310(int width, int height) {
        window = new Window(width, height);
        instance = this;
        StandInLoader.launch(EnvType.CLIENT);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public Window method_22683() {
        return window;
    }

    // Joins the server as name; from then on the server sends the player's effects here.
    public class_3222 connect(MinecraftServer server, String name) {
        class_3222 player = server.join(name);
        field_1724 = new class_1657(world, player.method_5667(), name);
        world.method_8649(field_1724);
        player.client = field_1724;
        return player;
    }

    public void tick() {
        world.tick();
    }

    // One frame: the HUD is drawn into a new DrawContext.
    public class_332 render(float tickDelta) {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
        return context;
    }
}
