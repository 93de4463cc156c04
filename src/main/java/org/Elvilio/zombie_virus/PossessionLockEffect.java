/*
 * An effect type that watches a locked player whose zombie is gone. On each call, when field_9236
 * is false and the holder is a class_3222 with POSSESSION_LOCK, it looks for a living class_1642
 * carrying the player's name. If there is none, it restores the saved game mode, taken from memory
 * first and then from Zombie_virus.POSSESSION_STATE, and clears both records. It then deals
 * Float.MAX_VALUE damage to the player and removes the lock.
 */
package org.Elvilio.zombie_virus;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1934;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4081;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PossessionLockEffect extends class_1291 {

    /**
     * Shared with PossessionHandler.restoreOriginalMode. As a WeakHashMap, it may drop an entry
     * once its UUID key object is no longer strongly held elsewhere; lookups below then fall back
     * to POSSESSION_STATE.
     */
    public static final Map<UUID, class_1934> ORIGINAL_GAME_MODE = new WeakHashMap<>();
    private static final Logger LOGGER = LoggerFactory.getLogger("PossessionLockEffect");

    public PossessionLockEffect(class_4081 category, int color) {
        super(category, color);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // 服务端处理
        if (!entity.method_37908().field_9236 && entity instanceof class_3222 player) {
            if (!player.method_6059(Zombie_virus.POSSESSION_LOCK)) {
                return;
            }

            class_3218 world = (class_3218) player.method_37908();
            String playerName = player.method_5477().getString();
            class_1642 targetZombie = findZombieByName(world, playerName);

            // A missing zombie and one failing method_5805 get the same cleanup; a living namesake
            // means nothing happens on this call.
            if (targetZombie == null || !targetZombie.method_5805()) {
                LOGGER.info("[僵尸死亡] 玩家 {} 的僵尸已死亡，尝试恢复原始模式", player.method_5477().getString());

                class_1934 modeToRestore = ORIGINAL_GAME_MODE.get(player.method_5667());
                if (modeToRestore != null) {
                    LOGGER.info("[僵尸死亡] 从内存获取到原始模式: {}", modeToRestore.method_8381());
                }

                if (modeToRestore == null && Zombie_virus.POSSESSION_STATE != null) {
                    modeToRestore = Zombie_virus.POSSESSION_STATE.getOriginalGameMode(player.method_5667());
                    if (modeToRestore != null) {
                        LOGGER.info("[僵尸死亡] 从持久化状态获取到原始模式: {}", modeToRestore.method_8381());
                    }
                }

                // Records are cleared only when a mode was found. Without one they stay, but the
                // player is still damaged and unlocked below.
                if (modeToRestore != null) {
                    player.method_7336(modeToRestore);
                    LOGGER.info("[僵尸死亡] 玩家 {} 已恢复原始模式: {}",
                            player.method_5477().getString(), modeToRestore.method_8381());
                    ORIGINAL_GAME_MODE.remove(player.method_5667());
                    if (Zombie_virus.POSSESSION_STATE != null) {
                        Zombie_virus.POSSESSION_STATE.remove(player.method_5667());
                    }
                } else {
                    LOGGER.warn("[僵尸死亡] 玩家 {} 没有找到任何原始模式记录",
                            player.method_5477().getString());
                }

                // Once the lock is removed, the method_6059 check at the top returns early, so
                // later calls do not repeat this cleanup.
                player.method_5643(player.method_48923().method_48829(), Float.MAX_VALUE);
                player.method_6016(Zombie_virus.POSSESSION_LOCK);
            }
        }
    }

    /**
     * The same lookup as in PossessionHandler: returns the first class_1642 in method_27909 order
     * that passes method_16914 and whose method_5797 text equals name exactly, or null.
     */
    private class_1642 findZombieByName(class_3218 world, String name) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1642 zombie &&
                    zombie.method_16914() &&
                    zombie.method_5797() != null &&
                    zombie.method_5797().getString().equals(name)) {
                return zombie;
            }
        }
        return null;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }
}
