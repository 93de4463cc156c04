/*
 * Mod entry point that registers the effects, sounds and items, then wires server events to the
 * possession mechanism. The static PossessionState field is shared with SevereInfectionEffect and
 * loaded lazily by whichever runs first. Deaths are forwarded to PossessionHandler, and respawns
 * drop a player's possession record. On joining, a saved original game mode is restored, cached in
 * PossessionLockEffect and removed from storage. Every world tick calls PossessionHandler.tick.
 */
package org.Elvilio.zombie_virus;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

import org.Elvilio.zombie_virus.item.SerumItem;
import org.Elvilio.zombie_virus.item.VaccineItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 僵尸病毒模组主类
 *
 * 功能概述：
 * - 三种负面状态效果：僵尸病毒、感染阶段、重度感染
 * - 疫苗与血清物品
 * - 附身机制：effect_duration≤1时触发，生成僵尸接管视角，真实玩家进入旁观模式
 */
public class Zombie_virus implements ModInitializer {

    /**
     * Namespace for every effect, sound and item id registered below.
     */
    public static final String MOD_ID = "zombie_virus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 绿色效果 (0xFF00)
    public static final class_1291 ZOMBIE_VIRUS = new ElviLioEffect(class_4081.field_18272, 0xFF00);
    /**
     * 0xFF00 is pure green (RGB 0,255,0). Severe infection's 0x6400 is a darker green (RGB
     * 0,100,0).
     */
    public static final class_1291 INFECTION_STAGE = new InfectionStageEffect(class_4081.field_18272, 0xFF00);
    public static final class_1291 SEVERE_INFECTION = new SevereInfectionEffect(class_4081.field_18272, 0x6400);
    /**
     * The lock effect uses a different category from the three infection effects and colour 0.
     */
    public static final class_1291 POSSESSION_LOCK = new PossessionLockEffect(class_4081.field_18273, 0);

    public static final class_1291 VACCINE_EFFECT = new VaccineEffect(class_4081.field_18271, 0xFFFFFF);

    /**
     * Each sound event's id equals the key it is registered under in onInitialize, so the two must
     * be changed together.
     */
    public static final class_3414 INFECTION_START_SOUND = class_3414.method_47908(new class_2960(MOD_ID, "infection_start"));
    public static final class_3414 INFECTION_STAGE_SOUND = class_3414.method_47908(new class_2960(MOD_ID, "infection_stage"));
    public static final class_3414 SEVERE_INFECTION_SOUND = class_3414.method_47908(new class_2960(MOD_ID, "severe_infection"));

    /**
     * Both items stack to at most 16.
     */
    public static final class_1792 VACCINE_ITEM = new VaccineItem(new class_1792.class_1793().method_7889(16));
    public static final class_1792 SERUM_ITEM = new SerumItem(new class_1792.class_1793().method_7889(16));

    /**
     * Mutable and shared, null until the join handler or SevereInfectionEffect loads it. Nothing
     * here resets it, so every later access reuses the first loaded instance.
     */
    public static PossessionState POSSESSION_STATE;

    @Override
    public void onInitialize() {
        // 注册所有效果
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "zombie_virus"), ZOMBIE_VIRUS);
        // Each effect's registry id is MOD_ID plus the path given here.
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "infection_stage"), INFECTION_STAGE);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "severe_infection"), SEVERE_INFECTION);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "possession_lock"), POSSESSION_LOCK);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "vaccine_effect"), VACCINE_EFFECT);

        // 注册所有声音
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "infection_start"), INFECTION_START_SOUND);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "infection_stage"), INFECTION_STAGE_SOUND);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "severe_infection"), SEVERE_INFECTION_SOUND);

        // 注册物品
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "vaccine"), VACCINE_ITEM);
        // Item ids are "vaccine" and "serum" under the mod namespace.
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "serum"), SERUM_ITEM);

        /**
         * 死亡事件监听
         *
         * 触发时机：允许死亡前
         * 处理逻辑：打印死亡日志，调用PossessionHandler.onPlayerDeath()
         * 注意：返回true表示允许死亡
         */
        ServerPlayerEvents.ALLOW_DEATH.register((player, source, amount) -> {
            LOGGER.info("[死亡事件] 玩家 {} 死亡，原因: {}", player.method_5477().getString(), source.method_5525());
            // The lambda always returns true, so this listener never cancels a death. It only
            // notifies PossessionHandler first.
            PossessionHandler.onPlayerDeath(player);
            return true;
        });

        /**
         * 重生事件监听
         *
         * 触发时机：玩家重生时
         * 处理逻辑：从持久化状态中移除该玩家的附身记录
         */
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The old player's UUID identifies the record. Removing it means a later login
            // restores no game mode for this player.
            UUID uuid = oldPlayer.method_5667();
            if (POSSESSION_STATE != null) {
                POSSESSION_STATE.remove(uuid);
            }
            LOGGER.info("[复活] 玩家 {} 已重生", newPlayer.method_5477().getString());
        });

        /**
         * 玩家登录事件监听
         *
         * 触发时机：玩家加入服务器时
         * 处理逻辑：
         * 1. 初始化持久化状态（如果尚未初始化）
         * 2. 检查玩家是否有附身记录，如有则恢复原始游戏模式
         * 3. 将恢复的模式缓存到PossessionLockEffect
         * 4. 清理已恢复的附身记录
         */
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Without a player there is nothing to restore.
            if (player == null) return;

            try {
                // 直接初始化持久化状态
                if (POSSESSION_STATE == null) {
                    // 获取一个服务器世界来访问持久化状态管理器
                    class_3218 overworld = server.method_30002();
                    // Same getOrCreate call as SevereInfectionEffect, so both paths end up with
                    // the same saved state.
                    if (overworld != null) {
                        // 显式使用 method_17983() 获取持久化状态管理器
                        POSSESSION_STATE = overworld.method_17983().method_17924(
                            PossessionState::createFromNbt,
                            PossessionState::new,
                            PossessionState.KEY
                        );
                        LOGGER.info("[登录] 持久化状态初始化完成");
                    }
                }

                // 如果 POSSESSION_STATE 仍然为 null，跳过恢复逻辑
                if (POSSESSION_STATE == null) {
                    // If the overworld was unavailable, the restore step is skipped for this join.
                    return;
                }

                // 同步检查附身记录
                UUID playerUuid = player.method_5667();
                // A null result means the player has no saved possession record.
                class_1934 originalMode = POSSESSION_STATE.getOriginalGameMode(playerUuid);

                if (originalMode != null) {
                    // 立即恢复原始游戏模式
                    PossessionLockEffect.ORIGINAL_GAME_MODE.put(playerUuid, originalMode);
                    player.method_7336(originalMode);
                    LOGGER.info("[登录恢复] 玩家 {} 已恢复附身前模式: {}，并已保存到内存", player.method_5477().getString(), originalMode.method_8381());

                    // 清理持久化存储
                    POSSESSION_STATE.remove(playerUuid);
                } else {
                    LOGGER.debug("[登录] 玩家 {} 没有附身记录", player.method_5477().getString());
                }

            } catch (Exception e) {
                // Errors are logged and the join continues, leaving the player in whatever mode
                // they had.
                LOGGER.error("[登录事件] 错误: {}", e.getMessage());
                e.printStackTrace();
            }
        });

        /**
         * 玩家断开连接事件监听
         *
         * 触发时机：玩家断开与服务器的连接时
         * 处理逻辑：仅记录日志
         */
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // The handler's player may be null here, in which case "unknown" is logged.
            LOGGER.debug("[断开] 玩家 {} 已断开连接", handler.method_32311() != null ? handler.method_32311().method_5477().getString() : "unknown");
        });

        /**
         * 世界Tick事件监听
         *
         * 触发频率：每游戏刻
         * 处理逻辑：对每个服务器世界调用PossessionHandler.tick()
         */
        ServerTickEvents.END_WORLD_TICK.register((world) -> {
            // Runs once per server world at the end of each of its ticks.
            PossessionHandler.tick(world);
        });

        // Reached only after every registration and listener above has been set up.
        LOGGER.info("所有效果、声音与物品已注册");
    }
}
