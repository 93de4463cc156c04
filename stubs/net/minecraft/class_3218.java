// Stand-in host: Minecraft's ServerWorld.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStates;

    public class_3218(MinecraftServer server, Path folder) {
        super(false);
        this.server = server;
        this.persistentStates = new class_26(folder.resolve("data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Builds a new unmodifiable list per call, where Minecraft returns the world's own player
     * list.
     */
    public List<class_3222> method_18456() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public Iterable<class_1297> method_27909() {
        return List.copyOf(entities);
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    @Override
    public void tick() {
        super.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
