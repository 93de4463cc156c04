/*
 * Checks that loading registered each public effect, sound and item of Zombie_virus under the
 * zombie_virus namespace: each path is looked up in class_7923.field_41174, field_41172 or
 * field_41178 and must give back the very same object, not an equal one. Nothing here calls an
 * initializer, so loading must already have run.
 */
package org.Elvilio.zombie_virus;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class LoadTest extends ModTest {

    @Test
    void onInitializeRegistersEffectsSoundsAndItems() {
        Map.of("zombie_virus", Zombie_virus.ZOMBIE_VIRUS, "infection_stage", Zombie_virus.INFECTION_STAGE,
                "severe_infection", Zombie_virus.SEVERE_INFECTION, "possession_lock", Zombie_virus.POSSESSION_LOCK,
                "vaccine_effect", Zombie_virus.VACCINE_EFFECT).forEach((path, effect) ->
                assertSame(effect, class_7923.field_41174.get(new class_2960("zombie_virus", path))));
        Map.of("infection_start", Zombie_virus.INFECTION_START_SOUND, "infection_stage", Zombie_virus.INFECTION_STAGE_SOUND,
                "severe_infection", Zombie_virus.SEVERE_INFECTION_SOUND).forEach((path, sound) ->
                assertSame(sound, class_7923.field_41172.get(new class_2960("zombie_virus", path))));
        // The item paths are vaccine and serum, not the field names.
        assertSame(Zombie_virus.VACCINE_ITEM, class_7923.field_41178.get(new class_2960("zombie_virus", "vaccine")));
        assertSame(Zombie_virus.SERUM_ITEM, class_7923.field_41178.get(new class_2960("zombie_virus", "serum")));
    }
}
