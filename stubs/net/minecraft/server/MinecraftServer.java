// Stand-in host: Minecraft's dedicated server, with one world, the overworld.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1934;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class MinecraftServer {
    private final class_3218 overworld;
    // The server's default game mode, which a joining player starts in.
    public class_1934 defaultGameMode = class_1934.field_9215;

    public MinecraftServer(Path worldFolder) {
        StandInLoader.launch(EnvType.SERVER);
        overworld = new class_3218(this, worldFolder);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(overworld, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        player.method_7336(defaultGameMode);
        overworld.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() { }, this);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
        overworld.removeEntity(player);
    }

    // A dead player comes back as a new player object with the same UUID and game mode.
    public class_3222 respawn(class_3222 oldPlayer) {
        class_3222 player = new class_3222(overworld, oldPlayer.method_5667(), oldPlayer.method_5477().getString());
        player.method_7336(oldPlayer.field_13974.method_14257());
        player.client = oldPlayer.client;
        if (player.client != null) {
            player.client.clearStatusEffects();
        }
        overworld.removeEntity(oldPlayer);
        overworld.method_8649(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, player, false);
        return player;
    }

    /**
     * Ticks only the overworld; Minecraft's own tick also fires Fabric's START_SERVER_TICK and
     * END_SERVER_TICK events around the worlds.
     */
    public void tick() {
        overworld.tick();
    }

    /**
     * Writes only the overworld's persistent states, where Minecraft also saves chunks, players
     * and level data.
     */
    public void save() {
        overworld.method_17983().save();
    }
}
