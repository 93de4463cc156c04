/*
 * Lets a zombie from ModTest.zombie attack joined players and checks when ZOMBIE_VIRUS is applied
 * and how it passes on to INFECTION_STAGE and SEVERE_INFECTION. rolls fixes the floats the
 * player's random gives, in order: the first is a hit gate, and the second is a resistance roll
 * whose bar armor and VACCINE_EFFECT raise.
 */
package org.Elvilio.zombie_virus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1642;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class InfectionTest extends ModTest {
    private int players;

    /**
     * Joins a player under a new name, sets armor and, if asked, VACCINE_EFFECT for 6000, feeds
     * the two rolls, and returns method_6059 for ZOMBIE_VIRUS after one zombie attack.
     */
    private boolean infects(int armor, boolean vaccinated, float gateRoll, float resistanceRoll) {
        class_3222 player = server.join("Bitten" + players++);
        player.armor = armor;
        if (vaccinated) {
            player.method_6092(new class_1293(Zombie_virus.VACCINE_EFFECT, 6000, 0));
        }
        player.random = rolls(gateRoll, resistanceRoll);
        zombie().attack(player);
        return player.method_6059(Zombie_virus.ZOMBIE_VIRUS);
    }

    @Test
    void zombieHitInfectsPlayer() {
        class_3222 player = server.join("Bitten");
        player.random = rolls(0.0f, 0.99f);
        zombie().attack(player);
        // One hit gives ZOMBIE_VIRUS a method_5584 of 3600 and class_1294.field_5903 one of 18000,
        // and plays INFECTION_START_SOUND once.
        assertEquals(3600, player.method_6112(Zombie_virus.ZOMBIE_VIRUS).method_5584());
        assertEquals(18000, player.method_6112(class_1294.field_5903).method_5584());
        assertEquals(List.of(Zombie_virus.INFECTION_START_SOUND), world.sounds);
    }

    @Test
    void hitGateArmorAndVaccineDecideTheRoll() {
        // These cases pin down the limits: a gate roll of 0.69 passes and 0.7 fails; at armor 10 a
        // resistance roll of 0.49 fails and 0.5 infects; armor 30 still lets 0.85 through; the
        // vaccine alone blocks 0.19 but not 0.21; and the vaccine with armor 16 blocks even
        // 0.9999.
        assertTrue(infects(0, false, 0.69f, 0.0f));
        assertFalse(infects(0, false, 0.7f, 0.99f));
        assertFalse(infects(10, false, 0.0f, 0.49f));
        assertTrue(infects(10, false, 0.0f, 0.5f));
        assertTrue(infects(30, false, 0.0f, 0.85f));
        assertFalse(infects(0, true, 0.0f, 0.19f));
        assertTrue(infects(0, true, 0.0f, 0.21f));
        assertFalse(infects(16, true, 0.0f, 0.9999f));
    }

    @Test
    void noInfectionFromOtherAttackersOnTheClientOrWhenInfected() {
        class_3222 player = server.join("Bystander");
        // No values are given, so drawing any roll would fail the test: an attack from a player
        // must not roll at all.
        player.random = rolls();
        player.method_5643(player.method_48923().mobAttack(server.join("Attacker")), 1.0f);
        assertFalse(player.method_6059(Zombie_virus.ZOMBIE_VIRUS));

        class_3222 infected = server.join("Infected");
        infected.method_6092(new class_1293(Zombie_virus.INFECTION_STAGE, 100, 0));
        // A single value allows at most one roll for a player already at INFECTION_STAGE, and
        // ZOMBIE_VIRUS must not be added.
        infected.random = rolls(0.0f);
        zombie().attack(infected);
        assertFalse(infected.method_6059(Zombie_virus.ZOMBIE_VIRUS));

        class_310 client = new class_310(100, 100);
        client.connect(server, "Remote");
        client.field_1724.random = rolls();
        zombie().attack(client.field_1724);
        // On the client's field_1724 the attack must draw no rolls and leave no entries.
        assertTrue(client.field_1724.getStatusEffects().isEmpty());
    }

    @Test
    void infectionMovesThroughStages() {
        class_3222 player = server.join("Staged");
        player.method_6092(new class_1293(Zombie_virus.ZOMBIE_VIRUS, 3600, 0));
        // From 3600 ticks of ZOMBIE_VIRUS, the swap to INFECTION_STAGE comes on tick 3600, not
        // 3599, and gives 8400; 8400 more ticks swap that for SEVERE_INFECTION at 6000, 12000
        // ticks after the start.
        tick(3599);
        assertFalse(player.method_6059(Zombie_virus.INFECTION_STAGE));
        tick(1);
        assertFalse(player.method_6059(Zombie_virus.ZOMBIE_VIRUS));
        assertEquals(8400, player.method_6112(Zombie_virus.INFECTION_STAGE).method_5584());
        tick(8400);
        assertFalse(player.method_6059(Zombie_virus.INFECTION_STAGE));
        assertEquals(6000, player.method_6112(Zombie_virus.SEVERE_INFECTION).method_5584());
        // Only the two later stage sounds play, because no attack started this infection.
        assertEquals(List.of(Zombie_virus.INFECTION_STAGE_SOUND, Zombie_virus.SEVERE_INFECTION_SOUND), world.sounds);
    }

    @Test
    void otherEntitiesMoveOnSilentlyAndAreNotPossessed() {
        class_1642 zombie = zombie();
        zombie.method_6092(new class_1293(Zombie_virus.ZOMBIE_VIRUS, 1, 0));
        tick(1);
        assertTrue(zombie.method_6059(Zombie_virus.INFECTION_STAGE));
        zombie.method_6092(new class_1293(Zombie_virus.SEVERE_INFECTION, 1, 0));
        tick(1);
        // For a class_1642 the stages still move on, but no sound plays and running out of
        // SEVERE_INFECTION adds no entity.
        assertEquals(List.of(zombie), world.method_27909());
        assertTrue(world.sounds.isEmpty());
    }

    @Test
    void soundPlayerPlaysEachStageOnTheServerOnly() {
        class_3222 player = server.join("Listener");
        InfectionSoundPlayer.playStage1(world, 1, 2, 3);
        InfectionSoundPlayer.playStage2(player);
        InfectionSoundPlayer.playStage3(player);
        assertEquals(List.of(Zombie_virus.INFECTION_START_SOUND, Zombie_virus.INFECTION_STAGE_SOUND,
                Zombie_virus.SEVERE_INFECTION_SOUND), world.sounds);
        class_310 client = new class_310(100, 100);
        InfectionSoundPlayer.playStage1(client.world, 1, 2, 3);
        InfectionSoundPlayer.playStage3(client.world, 1, 2, 3);
        assertTrue(client.world.sounds.isEmpty());
    }
}
