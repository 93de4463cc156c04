/*
 * Checks what follows when SEVERE_INFECTION runs out on a player, reached through ModTest.possess:
 * a persistent zombie named after the player takes over their equipment, the player is moved to
 * field_9219 with method_14242 on that zombie, and Zombie_virus.POSSESSION_STATE records the
 * zombie's UUID and the earlier mode. The tests then end possession through the zombie's death,
 * the player's death and respawn, direct onZombieDeath and onPlayerDisconnect calls, and a save
 * followed by a restart on the same folder, and read hand-built tags through createFromNbt.
 */
package org.Elvilio.zombie_virus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1805;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class PossessionTest extends ModTest {

    @Test
    void severeInfectionRunningOutHandsTheBodyToAZombie() {
        class_3222 player = server.join("Host");
        // The stack named sword holds two VACCINE_ITEM; the zombie must end up with its own copy,
        // still of count 2.
        class_1799 sword = new class_1799(Zombie_virus.VACCINE_ITEM, 2);
        player.method_5673(class_1304.field_6173, sword);
        player.method_5673(class_1304.field_6171, new class_1799(Zombie_virus.SERUM_ITEM, 1));
        // field_7548 index 3 is expected in the zombie's field_6169 slot and index 0 in
        // field_6166, while field_6174 stays empty.
        player.method_31548().field_7548.set(3, new class_1799(class_1805.BUCKET, 1));
        player.method_31548().field_7548.set(0, new class_1799(class_1805.MILK_BUCKET, 1));
        class_1642 zombie = possess(player);

        assertTrue(zombie.isCustomNameVisible() && zombie.isPersistent());
        assertNotSame(sword, zombie.method_6047());
        assertEquals(2, zombie.method_6047().getCount());
        assertSame(Zombie_virus.SERUM_ITEM, zombie.method_6079().getItem());
        assertSame(class_1805.BUCKET, zombie.getEquippedStack(class_1304.field_6169).getItem());
        assertSame(class_1805.MILK_BUCKET, zombie.getEquippedStack(class_1304.field_6166).getItem());
        assertTrue(zombie.getEquippedStack(class_1304.field_6174).method_7960());
        // The player goes from field_9215, the mode join gave, to field_9219.
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
        assertSame(zombie, player.method_14242());
        assertEquals(zombie.method_5667(), Zombie_virus.POSSESSION_STATE.getZombieUuid(player.method_5667()));
        assertEquals(class_1934.field_9215, Zombie_virus.POSSESSION_STATE.getOriginalGameMode(player.method_5667()));
        // POSSESSION_LOCK's method_5584 is -1.
        assertEquals(-1, player.method_6112(Zombie_virus.POSSESSION_LOCK).method_5584());
    }

    @Test
    void possessionHoldsWhileTheZombieLives() {
        class_3222 player = server.join("Held");
        class_1642 zombie = possess(player);
        // Setting field_9215 by hand points method_14242 back at the player, but one server tick
        // restores field_9219 and the zombie while the zombie lives.
        player.method_7336(class_1934.field_9215);
        assertSame(player, player.method_14242());
        tick(1);
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
        assertSame(zombie, player.method_14242());
        assertTrue(PossessionHandler.isPossessing(player));
    }

    @Test
    void zombieDeathRestoresTheModeAndKillsThePlayer() {
        class_3222 player = server.join("Freed");
        player.method_7336(class_1934.field_9220);
        kill(possess(player));
        // The tick after the zombie's death restores field_9220, the mode held before possession,
        // kills the player, and drops the lock and both parts of the record.
        tick(1);
        assertEquals(class_1934.field_9220, player.field_13974.method_14257());
        assertFalse(player.method_5805());
        assertFalse(player.method_6059(Zombie_virus.POSSESSION_LOCK));
        assertFalse(Zombie_virus.POSSESSION_STATE.contains(player.method_5667()));
        assertNull(Zombie_virus.POSSESSION_STATE.getOriginalGameMode(player.method_5667()));
    }

    @Test
    void rememberedModeComesFirstAndNoRecordStillEndsThePossession() {
        class_3222 remembered = server.join("Remembered");
        kill(possess(remembered));
        // Put in after the zombie's death but before the tick, this ORIGINAL_GAME_MODE entry wins
        // over the recorded field_9215.
        PossessionLockEffect.ORIGINAL_GAME_MODE.put(remembered.method_5667(), class_1934.field_9216);
        class_3222 forgotten = server.join("Forgotten");
        kill(possess(forgotten));
        // With its record removed this player stays in field_9219, yet still dies and loses
        // POSSESSION_LOCK.
        Zombie_virus.POSSESSION_STATE.remove(forgotten.method_5667());
        tick(1);
        assertEquals(class_1934.field_9216, remembered.field_13974.method_14257());
        assertEquals(class_1934.field_9219, forgotten.field_13974.method_14257());
        assertFalse(forgotten.method_5805() || forgotten.method_6059(Zombie_virus.POSSESSION_LOCK));
    }

    @Test
    void playerDeathKillsTheirZombie() {
        class_3222 player = server.join("Fallen");
        class_1642 zombie = possess(player);
        // The player's death kills the zombie at once, with no tick between.
        kill(player);
        assertFalse(zombie.method_5805());
        assertFalse(PossessionHandler.isPossessing(player));
        // The class_3222 that respawn returns is in field_9215.
        assertEquals(class_1934.field_9215, server.respawn(player).field_13974.method_14257());
    }

    @Test
    void respawnRemovesTheRecord() {
        class_3222 player = server.join("Reborn");
        possess(player);
        kill(player);
        server.respawn(player);
        assertFalse(Zombie_virus.POSSESSION_STATE.contains(player.method_5667()));
        assertNull(Zombie_virus.POSSESSION_STATE.getOriginalGameMode(player.method_5667()));
    }

    @Test
    void savedRecordRestoresTheModeOnceAfterARestart() {
        class_3222 player = server.join("Returning");
        player.method_7336(class_1934.field_9216);
        possess(player);
        server.disconnect(player);
        // After server.disconnect, isPossessing still reports true.
        assertTrue(PossessionHandler.isPossessing(player));
        server.save();

        // With POSSESSION_STATE cleared, the restarted server has to read the record from folder.
        Zombie_virus.POSSESSION_STATE = null;
        MinecraftServer restarted = new MinecraftServer(folder);
        restarted.defaultGameMode = class_1934.field_9219;
        class_3222 back = restarted.join("Returning");
        // Rejoining restores field_9216 over the restarted server's default field_9219, copies it
        // to ORIGINAL_GAME_MODE and removes the record, so the restore happens once.
        assertEquals(class_1934.field_9216, back.field_13974.method_14257());
        assertEquals(class_1934.field_9216, PossessionLockEffect.ORIGINAL_GAME_MODE.get(back.method_5667()));
        assertFalse(Zombie_virus.POSSESSION_STATE.contains(back.method_5667()));
        // A player with no record gets the default field_9219.
        assertEquals(class_1934.field_9219, restarted.join("Newcomer").field_13974.method_14257());
    }

    @Test
    void damagedEntriesAndUnknownModesReadAsNoRecord() {
        UUID kept = UUID.randomUUID();
        UUID damaged = UUID.randomUUID();
        class_2487 nbt = new class_2487();
        class_2499 possessions = new class_2499();
        possessions.add(entry(kept, "zombie", null));
        // This entry keeps its second UUID under pet instead of zombie, and its mode is flying;
        // both must read as no record, while creative reads as field_9220.
        possessions.add(entry(damaged, "pet", null));
        nbt.method_10566("possessions", possessions);
        class_2499 modes = new class_2499();
        modes.add(entry(kept, null, "creative"));
        modes.add(entry(damaged, null, "flying"));
        nbt.method_10566("original_modes", modes);

        PossessionState state = PossessionState.createFromNbt(nbt);
        assertTrue(state.contains(kept));
        assertFalse(state.contains(damaged));
        assertEquals(class_1934.field_9220, state.getOriginalGameMode(kept));
        assertNull(state.getOriginalGameMode(damaged));
    }

    /**
     * Builds one list entry: the player UUID under player, a random UUID under uuidKey unless that
     * is null, and mode unless that is null.
     */
    private static class_2487 entry(UUID player, String uuidKey, String mode) {
        class_2487 entry = new class_2487();
        entry.method_25927("player", player);
        if (uuidKey != null) {
            entry.method_25927(uuidKey, UUID.randomUUID());
        }
        if (mode != null) {
            entry.method_10582("mode", mode);
        }
        return entry;
    }

    @Test
    void zombieDeathCallAndDisconnectCallEndTracking() {
        class_3222 player = server.join("Tracked");
        class_1642 zombie = possess(player);
        // An onZombieDeath call with an unrelated zombie leaves the lock in place.
        PossessionHandler.onZombieDeath(zombie());
        assertTrue(player.method_6059(Zombie_virus.POSSESSION_LOCK));
        // The possessing zombie's call ends everything with no tick: lock and tracking are gone,
        // field_9215 is back, method_14242 is on the player, and the record is removed.
        PossessionHandler.onZombieDeath(zombie);
        assertFalse(player.method_6059(Zombie_virus.POSSESSION_LOCK) || PossessionHandler.isPossessing(player));
        assertEquals(class_1934.field_9215, player.field_13974.method_14257());
        assertSame(player, player.method_14242());
        assertFalse(Zombie_virus.POSSESSION_STATE.contains(player.method_5667()));

        class_3222 leaving = server.join("Leaving");
        possess(leaving);
        // onPlayerDisconnect stops tracking but leaves POSSESSION_LOCK on the player.
        PossessionHandler.onPlayerDisconnect(leaving);
        assertFalse(PossessionHandler.isPossessing(leaving));
        assertTrue(leaving.method_6059(Zombie_virus.POSSESSION_LOCK));
    }
}
