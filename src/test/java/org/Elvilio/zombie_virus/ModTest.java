package org.Elvilio.zombie_virus;

import java.nio.file.Path;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A fresh stand-in server for each test; the mod is loaded once by the stand-in loader. */
abstract class ModTest {
    @TempDir
    Path folder;
    MinecraftServer server;
    class_3218 world;

    @BeforeEach
    void startServer() {
        Zombie_virus.POSSESSION_STATE = null;
        server = new MinecraftServer(folder);
        world = server.method_30002();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** A random whose float rolls are the given values, in order; one roll more fails the test. */
    static class_5819 rolls(float... values) {
        return new class_5819() {
            private int next;

            @Override
            public float method_43057() {
                return values[next++];
            }
        };
    }

    class_1642 zombie() {
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        world.method_8649(zombie);
        return zombie;
    }

    /** Severe infection runs out on the player; returns the zombie named after them. */
    class_1642 possess(class_3222 player) {
        player.method_6092(new class_1293(Zombie_virus.SEVERE_INFECTION, 1, 0));
        tick(1);
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1642 zombie && zombie.method_16914()
                    && zombie.method_5797().getString().equals(player.method_5477().getString())) {
                return zombie;
            }
        }
        throw new AssertionError("no zombie named " + player.method_5477().getString());
    }

    static void kill(class_1297 entity) {
        entity.method_5643(entity.method_48923().method_48829(), Float.MAX_VALUE);
    }
}
