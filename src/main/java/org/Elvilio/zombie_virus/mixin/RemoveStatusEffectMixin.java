/*
 * Intercepts effect removal on class_1309 entities and refuses it, returning false, when a living
 * class_3222 would lose one of the three virus effects while its UUID is not in
 * SerumItem.ALLOW_REMOVAL.
 */
package org.Elvilio.zombie_virus.mixin;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.Elvilio.zombie_virus.Zombie_virus;
import org.Elvilio.zombie_virus.item.SerumItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class RemoveStatusEffectMixin {

    @Inject(method = "removeStatusEffect(Lnet/minecraft/entity/effect/StatusEffect;)Z", at = @At("HEAD"), cancellable = true)
    private void onRemoveStatusEffect(class_1291 type, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309)(Object)this;

        // 关键安全防护：仅处理玩家，且确保活动中（避免死亡销毁导致移除）
        if (!(self instanceof class_3222 player)) return;
        // A class_3222 for which method_5805 is false passes through, so removals on that path are
        // never blocked.
        if (!player.method_5805()) return;

        // ① 若是指定病毒效果，且不是我们允许的情况，就阻止移除
        if ((type == Zombie_virus.ZOMBIE_VIRUS || type == Zombie_virus.INFECTION_STAGE || type == Zombie_virus.SEVERE_INFECTION)) {
            UUID uuid = player.method_5667();
            if (!SerumItem.ALLOW_REMOVAL.contains(uuid)) {
                // A return value set in a cancellable HEAD inject skips the original removal;
                // every other effect type and every non-player entity falls through untouched.
                cir.setReturnValue(false);
            }
        }
    }
}
