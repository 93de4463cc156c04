/*
 * Plays one of three infection sounds, chosen by stage, through method_43128 on the given
 * class_1937 at a position, always with category class_3419.field_15248 and both trailing values
 * at 1.0f. Each stage has a coordinate form that holds the field_9236 check and a class_1657 form
 * that reads the entity's own class_1937 and coordinates and delegates, so the check lives in one
 * place per stage.
 */
package org.Elvilio.zombie_virus;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3419;

public class InfectionSoundPlayer {

    public static void playStage1(class_1937 world, double x, double y, double z) {
        // The sound is played only when field_9236 is false; otherwise the call does nothing.
        if (!world.field_9236) {
            world.method_43128(null, x, y, z, Zombie_virus.INFECTION_START_SOUND,
                    class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    public static void playStage2(class_1937 world, double x, double y, double z) {
        if (!world.field_9236) {
            world.method_43128(null, x, y, z, Zombie_virus.INFECTION_STAGE_SOUND,
                    class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    public static void playStage3(class_1937 world, double x, double y, double z) {
        if (!world.field_9236) {
            world.method_43128(null, x, y, z, Zombie_virus.SEVERE_INFECTION_SOUND,
                    class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    /**
     * The position is the player's coordinates at the moment of the call, read through
     * method_23317, method_23318 and method_23321.
     */
    public static void playStage1(class_1657 player) {
        playStage1(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321());
    }

    public static void playStage2(class_1657 player) {
        playStage2(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321());
    }

    public static void playStage3(class_1657 player) {
        playStage3(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321());
    }
}
