/*
 * An effect type, a class_1291 subclass, that shows an infection stage and then escalates it.
 * Because method_5552 always returns true, method_5572 is never skipped by it. When field_9236 is
 * set, the effect only spawns particles around the entity's upper body. Otherwise it watches the
 * remaining method_5584 of its own instance and, at the end, plays the severe-infection sound for
 * class_3222 holders and applies SEVERE_INFECTION.
 */
package org.Elvilio.zombie_virus;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_4081;

public class InfectionStageEffect extends class_1291 {

    public InfectionStageEffect(class_4081 category, int color) {
        super(category, color);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        if (entity.method_37908().field_9236) {
            if (entity.method_37908().field_9229.method_43048(3) == 0) {
                // Each horizontal offset is (r - 0.5) * 1.5 around the entity; for example r = 0.9
                // gives (0.9 - 0.5) * 1.5 = 0.6.
                double x = entity.method_23317() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.5;
                // The height is 80% of method_17682 above method_23318; for example, a value of
                // 1.8 places the particle 1.44 higher.
                double y = entity.method_23318() + entity.method_17682() * 0.8;
                double z = entity.method_23321() + (entity.method_37908().field_9229.method_43058() - 0.5) * 1.5;

                entity.method_37908().method_8406(
                        class_2398.field_28802,
                        x, y, z,
                        0, 0, 0
                );
            }
        } else {
            class_1293 currentEffect = entity.method_6112(this);
            // A missing instance of this effect skips escalation. Escalation fires only once
            // method_5584 of the current instance is 1 or less, which is the end of this stage's
            // run.
            if (currentEffect != null && currentEffect.method_5584() <= 1) {
                // Only class_3222 holders hear the sound, but any holder still receives
                // SEVERE_INFECTION below.
                if (entity instanceof class_3222 player) {
                    player.method_37908().method_43128(
                            null,
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            Zombie_virus.SEVERE_INFECTION_SOUND,
                            class_3419.field_15248,
                            1.0f,
                            1.0f
                    );
                }

                // The new instance is built with the arguments 6000 and 0.
                entity.method_6092(new class_1293(
                        Zombie_virus.SEVERE_INFECTION,
                        6000,
                        0
                ));
            }
        }
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }
}
