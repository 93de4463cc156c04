/*
 * Zombie virus status effect. On the client it scatters particles around the affected entity. On
 * the server it waits until the effect's own remaining duration is 1 tick or less, then plays the
 * infection-stage sound to players and adds the infection-stage effect for 8400 ticks. Because
 * method_5552 always returns true, that duration check runs on every tick the effect is active, so
 * the handoff happens on the virus effect's last ticks.
 */
package org.Elvilio.zombie_virus;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_4081;

/**
 * 僵尸病毒效果
 * - effect_duration ≤ 1时添加感染阶段效果（8400 tick）
 * - 对玩家播放感染阶段音效
 */
public class ElviLioEffect extends class_1291 {
    
    public ElviLioEffect(class_4081 category, int color) {
        super(category, color);
    }
    
    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // 粒子效果（客户端）
        if (entity.method_37908().field_9236) {
            // Roughly one tick in three spawns a particle, which lands within ±0.75 blocks of the
            // entity horizontally ((0..1 − 0.5) × 1.5) and at 80% of its height.
            if (entity.method_37908().field_9229.method_43048(3) == 0) {
                double x = entity.method_23317() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.5;
                double y = entity.method_23318() + entity.method_17682() * 0.8;
                double z = entity.method_23321() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.5;
                
                entity.method_37908().method_8406(class_2398.field_28802, x, y, z, 0, 0, 0);
            }
            // The client branch stops here, so the stage change only ever happens on the server.
            return;
        }
        
        // 服务端：检查剩余时间而不是总时间
        class_1293 instance = entity.method_6112(this);
        // 8400 ticks is 420 seconds, or seven minutes at 20 ticks per second. Non-player entities
        // also receive the new stage, just without the sound.
        if (instance != null && instance.method_5584() <= 1) {
            // 播放感染阶段声音
            if (entity instanceof class_3222 player) {
                player.method_37908().method_43128(
                    null, 
                    player.method_23317(), 
                    player.method_23318(), 
                    player.method_23321(),
                    Zombie_virus.INFECTION_STAGE_SOUND, 
                    class_3419.field_15248,
                    1.0F, 
                    1.0F
                );
            }
            
            // 直接添加感染阶段效果，保留原有效果
            entity.method_6092(new class_1293(Zombie_virus.INFECTION_STAGE, 8400, 0));
        }
    }
    
    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Returning true makes the game call method_5572 on every tick, whatever the duration or
        // amplifier.
        return true;
    }
}
