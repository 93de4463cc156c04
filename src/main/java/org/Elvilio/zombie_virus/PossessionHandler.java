/*
 * Keeps each player who carries POSSESSION_LOCK tied to a custom-named class_1642 that bears the
 * player's own name. tick scans every class_3222, forces a tied player into class_1934.field_9219
 * with the zombie set through method_14224, and records the player's UUID in a static set.
 * onZombieDeath and onPlayerDeath undo this through restoreOriginalMode, which reads the mode
 * saved in PossessionLockEffect.ORIGINAL_GAME_MODE or Zombie_virus.POSSESSION_STATE. The set lives
 * only in memory and is shared by every world passed to tick.
 */
package org.Elvilio.zombie_virus;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class PossessionHandler {

    /**
     * UUIDs of players that tick has put under forced possession. Membership gates the cleanup in
     * both death handlers, and isPossessing reads it.
     */
    private static final Set<UUID> possessingPlayers = new HashSet<>();
    /**
     * Static and never reset, so one counter is shared by all worlds passed to tick.
     */
    private static int tickCounter = 0;
    /**
     * With a value of 1, tickCounter % CHECK_INTERVAL is always 0, so every call scans; a value of
     * 20 would scan on every twentieth call only.
     */
    private static final int CHECK_INTERVAL = 1;

    public static void tick(class_3218 world) {
        tickCounter++;
        if (tickCounter % CHECK_INTERVAL != 0) return;

        // For each player, findZombieByName walks the whole entity list, so the cost of one scan
        // grows with players times entities.
        for (class_1657 player : world.method_18456()) {
            if (!(player instanceof class_3222 serverPlayer)) continue;

            // The lock sets the intent, but possession is forced only if a namesake zombie is also
            // found and passes method_5805. A locked player without a living namesake is left
            // alone here; PossessionLockEffect handles that case.
            boolean shouldBePossessed = serverPlayer.method_6059(Zombie_virus.POSSESSION_LOCK);
            class_1642 targetZombie = findZombieByName(world, serverPlayer.method_5477().getString());

            // This runs on every scan while the conditions hold, which puts mode and camera back
            // if anything changed them. Adding an already present UUID to the set has no effect.
            if (shouldBePossessed && targetZombie != null && targetZombie.method_5805()) {
                forcePossession(serverPlayer, targetZombie);
                possessingPlayers.add(serverPlayer.method_5667());
            } else if (!shouldBePossessed && possessingPlayers.contains(serverPlayer.method_5667())) {
                possessingPlayers.remove(serverPlayer.method_5667());
            }
        }
    }

    /**
     * Returns the first class_1642 in method_27909 order that passes method_16914 and whose
     * method_5797 text equals name exactly. Any later matches are ignored, and null means none
     * matched.
     */
    private static class_1642 findZombieByName(class_3218 world, String name) {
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

    private static void forcePossession(class_3222 player, class_1642 zombie) {
        // Each change is applied only when it differs, so repeated calls from tick leave an
        // unchanged mode and camera alone.
        if (player.field_13974.method_14257() != class_1934.field_9219) {
            player.method_7336(class_1934.field_9219);
        }
        if (player.method_14242() != zombie) {
            player.method_14224(zombie);
        }
    }

    /**
     * Zombies without a custom name yield "" and stop here. Every tracked player whose exact name
     * matches gets their saved game mode and own camera back, then loses the lock and tracking.
     */
    public static void onZombieDeath(class_1642 zombie) {
        String zombieName = zombie.method_16914() ? zombie.method_5797().getString() : "";
        if (zombieName.isEmpty()) return;

        // Only this world's players are walked, so a tracked namesake in another world is not
        // restored here.
        if (zombie.method_37908() instanceof class_3218 world) {
            for (class_1657 player : world.method_18456()) {
                if (player instanceof class_3222 serverPlayer) {
                    if (possessingPlayers.contains(serverPlayer.method_5667())
                            && serverPlayer.method_5477().getString().equals(zombieName)) {
                        restoreOriginalMode(serverPlayer);
                        // Removing the lock keeps the next tick from possessing the player again.
                        serverPlayer.method_6016(Zombie_virus.POSSESSION_LOCK);
                        possessingPlayers.remove(serverPlayer.method_5667());
                        System.out.println("[僵尸死亡] 玩家 " + serverPlayer.method_5477().getString() + " 的附身僵尸死亡");
                    }
                }
            }
        }
    }

    /**
     * Only tracked players are handled. Their living namesake zombie takes Float.MAX_VALUE damage,
     * their saved game mode comes back, then tracking ends.
     */
    public static void onPlayerDeath(class_3222 player) {
        System.out.println("[玩家死亡] 玩家: " + player.method_5477().getString() + ", UUID: " + player.method_5667());
        System.out.println("[玩家死亡] 当前附身列表: " + possessingPlayers);

        if (!possessingPlayers.contains(player.method_5667())) {
            System.out.println("[玩家死亡] 玩家不在附身列表中");
            return;
        }

        String playerName = player.method_5477().getString();
        System.out.println("[玩家死亡] 查找同名僵尸: " + playerName);

        // The cast assumes the player's world is a class_3218; any other type throws a
        // ClassCastException.
        class_3218 world = (class_3218) player.method_37908();
        class_1642 targetZombie = findZombieByName(world, playerName);

        if (targetZombie != null) {
            System.out.println("[玩家死亡] 找到僵尸: " + targetZombie.method_5667() +
                    ", 生命值: " + targetZombie.method_6032() +
                    ", 存活: " + targetZombie.method_5805());

            if (targetZombie.method_5805()) {
                System.out.println("[玩家死亡] 正在杀死僵尸...");
                // The source passed to method_5643 comes from method_48923().method_48829(); the
                // print that follows shows whether method_5805 turned false.
                targetZombie.method_5643(targetZombie.method_48923().method_48829(), Float.MAX_VALUE);
                System.out.println("[玩家死亡] 僵尸杀死后存活状态: " + targetZombie.method_5805());
            }
        } else {
            System.out.println("[玩家死亡] 未找到同名僵尸");
        }

        // Restoring and untracking happen even when no zombie was found.
        restoreOriginalMode(player);
        possessingPlayers.remove(player.method_5667());
        System.out.println("[玩家死亡] 清理完成，当前附身列表: " + possessingPlayers);
    }

    /**
     * Gives the player back the game mode saved when they were possessed, from memory first, then
     * from the saved state, and their own camera. Both records are cleared.
     */
    private static void restoreOriginalMode(class_3222 player) {
        UUID uuid = player.method_5667();
        // The in-memory entry is removed while it is read, so it is used up even when the
        // persistent record supplies the mode. If both records are missing, or the stored name is
        // unknown, mode stays null and only the camera is reset.
        class_1934 mode = PossessionLockEffect.ORIGINAL_GAME_MODE.remove(uuid);
        if (Zombie_virus.POSSESSION_STATE != null) {
            if (mode == null) {
                mode = Zombie_virus.POSSESSION_STATE.getOriginalGameMode(uuid);
            }
            Zombie_virus.POSSESSION_STATE.remove(uuid);
        }
        if (mode != null) {
            player.method_7336(mode);
        }
        player.method_14224(player);
    }

    /**
     * Only tracking is dropped; the lock and the saved modes stay. A returning player who still
     * holds POSSESSION_LOCK is tracked again by the next tick once the zombie is found.
     */
    public static void onPlayerDisconnect(class_3222 player) {
        possessingPlayers.remove(player.method_5667());
    }

    public static boolean isPossessing(class_3222 player) {
        return possessingPlayers.contains(player.method_5667());
    }
}
