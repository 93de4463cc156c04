/*
 * Severe infection status effect that turns a player into a spectator watching a zombie double. On
 * the client it only emits particles. On the server, once the effect's remaining duration is 1
 * tick or less and the entity is a player, the sequence runs in a fixed order. It records the
 * current game mode and spawns a persistent named zombie wearing copies of the player's hands and
 * armour. It then switches the player to spectator, points the camera at the zombie, and saves
 * player UUID, zombie UUID and original mode into the shared Zombie_virus.POSSESSION_STATE.
 * Finally it adds a hidden POSSESSION_LOCK effect with duration -1.
 */
package org.Elvilio.zombie_virus;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4081;

/**
 * 重度感染效果
 * - effect_duration ≤ 1时触发
 * - 立即触发附身，并将玩家原始游戏模式写入持久化状态
 * - 生成僵尸与玩家着装一致（含主手/副手），并复制玩家名称
 * - 玩家切换到旁观模式
 * - 添加永不过期的附身锁定效果
 * - 粒子效果
 */
public class SevereInfectionEffect extends class_1291 {
    
    public SevereInfectionEffect(class_4081 category, int color) {
        super(category, color);
    }
    
    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // 粒子效果（客户端）
        if (entity.method_37908().field_9236) {
            // About one tick in two spawns a particle within ±0.9 blocks horizontally, at 70% of
            // the entity's height.
            if (entity.method_37908().field_9229.method_43048(2) == 0) {
                double x = entity.method_23317() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.8;
                double y = entity.method_23318() + entity.method_17682() * 0.7;
                double z = entity.method_23321() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.8;
                
                entity.method_37908().method_8406(class_2398.field_20537, x, y, z, 0, 0, 0);
            }
            return;
        }
        
        // 服务端：检查剩余时间
        class_1293 instance = entity.method_6112(this);
        // A missing instance or more than 1 tick left means the possession is not due yet.
        if (instance == null || instance.method_5584() > 1) {
            return;
        }
        
        // 检查是否为玩家
        if (!(entity instanceof class_3222 player)) {
            return;
        }
        
        // 在切换到旁观模式前读取当前游戏模式
        class_1934 originalMode = player.field_13974.method_14257();
        
        // 1. 创建僵尸实体（着装复制玩家），继承玩家名称
        class_1642 zombie = class_1299.field_6051.method_5883(player.method_37908());
        // If the zombie cannot be created, nothing else happens: the player keeps their mode and
        // receives no lock.
        if (zombie != null) {
            zombie.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            // The name is rebuilt as literal text from the player's display name string.
            zombie.method_5665(class_2561.method_43470(player.method_5477().getString()));
            zombie.method_5880(true);
            // Persistence keeps the zombie from despawning while the player's camera is attached
            // to it.
            zombie.method_5971();
            
            // 复制主手物品到僵尸
            class_1799 mainHand = player.method_6047();
            if (!mainHand.method_7960()) {
                // A copy is equipped, so the player's own stack is not shared with the zombie.
                zombie.method_5673(class_1304.field_6173, mainHand.method_7972());
            }
            
            // 复制副手物品到僵尸
            class_1799 offHand = player.method_6079();
            if (!offHand.method_7960()) {
                zombie.method_5673(class_1304.field_6171, offHand.method_7972());
            }
            
            // 复制护甲（4个槽位）
            class_1799 helmet = player.method_31548().field_7548.get(3);
            if (!helmet.method_7960()) {
                zombie.method_5673(class_1304.field_6169, helmet.method_7972());
            }
            class_1799 chestplate = player.method_31548().field_7548.get(2);
            if (!chestplate.method_7960()) {
                zombie.method_5673(class_1304.field_6174, chestplate.method_7972());
            }
            class_1799 leggings = player.method_31548().field_7548.get(1);
            if (!leggings.method_7960()) {
                zombie.method_5673(class_1304.field_6172, leggings.method_7972());
            }
            class_1799 boots = player.method_31548().field_7548.get(0);
            if (!boots.method_7960()) {
                zombie.method_5673(class_1304.field_6166, boots.method_7972());
            }
            
            // Spawning happens after equipping, so the zombie enters the world already dressed.
            player.method_37908().method_8649(zombie);
            
            // 2. 将玩家切换到旁观模式
            player.method_7336(class_1934.field_9219);
            
            // 3. 将玩家的视角设置为僵尸
            player.method_14224(zombie);
            
            // 保存到持久化存储（通过存档）
            try {
                // The state is loaded from the overworld's persistent storage only if the join
                // handler has not already filled the shared field.
                class_3218 overworld = player.method_5682().method_30002();
                // 获取或创建 PersistentState
                if (overworld != null && Zombie_virus.POSSESSION_STATE == null) {
                    Zombie_virus.POSSESSION_STATE = overworld.method_17983().method_17924(
                        PossessionState::createFromNbt,
                        PossessionState::new,
                        PossessionState.KEY
                    );
                }
                // 保存原始游戏模式
                if (Zombie_virus.POSSESSION_STATE != null) {
                    // The record is keyed by the player's UUID. The join handler later reads the
                    // original mode back from it and removes the record.
                    Zombie_virus.POSSESSION_STATE.put(player.method_5667(), zombie.method_5667(), originalMode);
                    System.out.println("[SevereInfection] 保存玩家 " + player.method_5477().getString() + " 的原始模式: " + originalMode.method_8381());
                }
            } catch (Exception e) {
                // A failure here is only printed. The player still stays in spectator and still
                // receives the lock effect below.
                System.err.println("[SevereInfection] 保存附身状态失败: " + e.getMessage());
            }
            
            // 添加永不过期的附身锁定效果
            player.method_6092(new class_1293(Zombie_virus.POSSESSION_LOCK, -1, 0, false, false, false));
        }
    }
    
    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Always true, so the remaining-duration check above runs every tick.
        return true;
    }
}
