/*
 * Cancels using a class_1805 item for a player who carries any of the three virus effects, sending
 * a milk_fail message and handing back the held stack instead of running the original use.
 */
package org.Elvilio.zombie_virus.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1805;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.Elvilio.zombie_virus.Zombie_virus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1805.class)
public class MilkBucketItemMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        if (!world.field_9236 && (
                user.method_6059(Zombie_virus.ZOMBIE_VIRUS) ||
                        user.method_6059(Zombie_virus.INFECTION_STAGE) ||
                        user.method_6059(Zombie_virus.SEVERE_INFECTION))) {

            user.method_7353(class_2561.method_43471("message.zombie_virus.milk_fail"), true);
            // Setting a return value in a cancellable HEAD inject ends the method right there, so
            // the original use body never runs; method_22431 wraps the stack currently in that
            // hand.
            cir.setReturnValue(class_1271.method_22431(user.method_5998(hand)));
        }
    }
}
