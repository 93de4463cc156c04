/*
 * Hooks the start of player damage to roll for a virus infection when the source's method_5529 is
 * a class_1642. A 70% first roll, the armor value and VACCINE_EFFECT decide whether the hit
 * infects; an infection clears prior virus effects, adds ZOMBIE_VIRUS and field_5903, and plays
 * INFECTION_START_SOUND at the player.
 */
package org.Elvilio.zombie_virus.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_3419;

import org.Elvilio.zombie_virus.Zombie_virus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    /**
     * Not cancellable, so the damage itself always proceeds; this inject only adds side effects.
     */
    @Inject(method = "damage", at = @At("HEAD"))
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;

        if (player.method_37908().field_9236) return;

        if (!(source.method_5529() instanceof class_1642)) return;

        // A draw of 0.7 or more ends here, so only draws below 0.7 go on to the resistance roll.
        if (player.method_6051().method_43057() >= 0.7f) return;


        if (player.method_6059(Zombie_virus.ZOMBIE_VIRUS)
                || player.method_6059(Zombie_virus.INFECTION_STAGE)
                || player.method_6059(Zombie_virus.SEVERE_INFECTION)) {
            // Players already carrying any virus effect are not rolled again, so a hit never
            // restarts a running infection.
            return;
        }

        float totalResistance = 0.0f;

        // 每点盔甲值 = 5% 免疫率（最多加 80%）
        int armor = player.method_6096();
        // For example armor 10 gives 0.5, and armor 16 or more caps at 0.8; with the vaccine, 10
        // armor gives 0.7 and 16 armor reaches 1.0.
        float armorResist = Math.min(armor * 0.05f, 0.8f); // 80%
        totalResistance += armorResist;

        // 疫苗效果加 20% 免疫率
        if (player.method_6059(Zombie_virus.VACCINE_EFFECT)) {
            totalResistance += 0.2f;
        }

        // 最大 100% 免疫
        totalResistance = Math.min(totalResistance, 1.0f);

        // 判定是否感染
        if (player.method_6051().method_43057() < totalResistance) {
            return; // 被抵抗
        }

        // 清除旧状态
        player.method_6016(Zombie_virus.ZOMBIE_VIRUS);
        player.method_6016(Zombie_virus.INFECTION_STAGE);
        player.method_6016(Zombie_virus.SEVERE_INFECTION);
        // 同步清除饥饿效果
        player.method_6016(class_1294.field_5903);
        // 添加病毒阶段状态
        player.method_6092(new class_1293(Zombie_virus.ZOMBIE_VIRUS, 3600, 0));
        // 3600 ticks for the virus and 3600 * 5 = 18000 ticks for field_5903, both at amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5903, 3600 * 5, 0));

        // 播放感染音效
        player.method_37908().method_43128(
                null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                Zombie_virus.INFECTION_START_SOUND,
                class_3419.field_15248,
                1.0F, 1.0F
        );
    }
}
