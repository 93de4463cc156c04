/*
 * Checks the mod's VACCINE_ITEM and SERUM_ITEM and its handling of MILK_BUCKET. holding puts a
 * stack in a joined player's main hand; each test then calls useItem and steps server ticks up to
 * the tick the use should complete, checking the entries left, the stack count and the tooltip
 * text.
 */
package org.Elvilio.zombie_virus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1805;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ItemTest extends ModTest {

    private class_3222 holding(String name, class_1799 stack) {
        class_3222 player = server.join(name);
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        return player;
    }

    /**
     * getTooltip receives null as its argument, and the lines are flattened to plain strings so
     * they compare by text.
     */
    private static List<String> tooltip(class_1799 stack) {
        return stack.getTooltip(null).stream().map(class_2561::getString).toList();
    }

    @Test
    void vaccineGivesTheVaccineEffect() {
        class_1799 vaccines = new class_1799(Zombie_virus.VACCINE_ITEM, 16);
        class_3222 player = holding("Vaccinated", vaccines);
        player.useItem(class_1268.MAIN_HAND);
        // The vaccine takes 60 ticks: at 59 VACCINE_EFFECT is still absent, and at 60 it arrives
        // with 6000, the tooltip's 5 minutes at 20 ticks a second.
        tick(59);
        assertFalse(player.method_6059(Zombie_virus.VACCINE_EFFECT));
        tick(1);
        assertEquals(6000, player.method_6112(Zombie_virus.VACCINE_EFFECT).method_5584());
        assertEquals(15, vaccines.getCount());
        assertEquals(16, Zombie_virus.VACCINE_ITEM.getMaxCount());
        assertEquals(List.of("Raises resistance to the zombie virus for 5 minutes", "Does not cure an infection"), tooltip(vaccines));
    }

    @Test
    void serumCuresEveryStageAndHunger() {
        class_1799 serums = new class_1799(Zombie_virus.SERUM_ITEM, 2);
        class_3222 player = holding("Cured", serums);
        for (class_1291 effect : List.of(Zombie_virus.ZOMBIE_VIRUS, Zombie_virus.INFECTION_STAGE, Zombie_virus.SEVERE_INFECTION, class_1294.field_5903)) {
            player.method_6092(new class_1293(effect, 1000, 0));
        }
        player.useItem(class_1268.MAIN_HAND);
        // The serum takes 220 ticks, the tooltip's 11 seconds at 20 a second; at 219 ZOMBIE_VIRUS
        // is still there, and at 220 all four entries, field_5903 included, are gone.
        tick(219);
        assertTrue(player.method_6059(Zombie_virus.ZOMBIE_VIRUS));
        tick(1);
        assertTrue(player.getStatusEffects().isEmpty());
        assertEquals(1, serums.getCount());
        assertEquals(List.of("Cures the zombie virus at any stage", "Takes 11 seconds to use"), tooltip(serums));
    }

    @Test
    void milkIsRefusedWhileInfected() {
        class_3222 player = holding("Thirsty", new class_1799(class_1805.MILK_BUCKET, 1));
        player.method_6092(new class_1293(Zombie_virus.SEVERE_INFECTION, 1000, 0));
        player.useItem(class_1268.MAIN_HAND);
        // The refusal happens at use: no use starts, an action bar message is sent, and the hand
        // keeps MILK_BUCKET.
        assertFalse(player.isUsingItem());
        assertEquals(List.of("action bar: Milk can't cure the zombie virus!"), player.messages);
        assertSame(class_1805.MILK_BUCKET, player.method_6047().getItem());
        // 40 ticks is more than the 32 that finish drinking in milkWorksWithoutInfection, so a
        // drink that had started would show here.
        tick(40);
        assertTrue(player.method_6059(Zombie_virus.SEVERE_INFECTION));
    }

    @Test
    void milkWorksWithoutInfection() {
        class_3222 player = holding("Healthy", new class_1799(class_1805.MILK_BUCKET, 1));
        player.method_6092(new class_1293(Zombie_virus.VACCINE_EFFECT, 1000, 0));
        player.useItem(class_1268.MAIN_HAND);
        // Without a stage, 32 ticks finish the drink, clearing VACCINE_EFFECT and leaving a
        // BUCKET.
        tick(32);
        assertTrue(player.getStatusEffects().isEmpty());
        assertSame(class_1805.BUCKET, player.method_6047().getItem());
    }

    @Test
    void infectionEffectsCannotBeRemovedFromLivingPlayers() {
        class_3222 player = server.join("Stuck");
        for (class_1291 effect : List.of(Zombie_virus.ZOMBIE_VIRUS, Zombie_virus.INFECTION_STAGE, Zombie_virus.SEVERE_INFECTION)) {
            player.method_6092(new class_1293(effect, 1000, 0));
            // On a living class_3222, method_6016 returns false for each stage entry, and the
            // entry stays.
            assertFalse(player.method_6016(effect));
            assertTrue(player.method_6059(effect));
        }
        player.method_6092(new class_1293(class_1294.field_5903, 1000, 0));
        assertTrue(player.method_6016(class_1294.field_5903));

        // The block holds only for living players: a zombie's ZOMBIE_VIRUS, and the player's own
        // once killed, return true.
        class_1642 zombie = zombie();
        zombie.method_6092(new class_1293(Zombie_virus.ZOMBIE_VIRUS, 1000, 0));
        assertTrue(zombie.method_6016(Zombie_virus.ZOMBIE_VIRUS));

        kill(player);
        assertTrue(player.method_6016(Zombie_virus.ZOMBIE_VIRUS));
    }
}
