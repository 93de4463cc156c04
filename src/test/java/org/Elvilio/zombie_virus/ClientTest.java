/*
 * Connects a class_310 to the test server and checks two client-side results: the fills that
 * render returns, which follow the most advanced stage present and vanish once field_1724 is null,
 * and the particles that client ticks add for each stage, checked by count, type and spread.
 */
package org.Elvilio.zombie_virus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {

    @Test
    void hudIsTintedByTheWorstStage() {
        class_310 client = new class_310(200, 100);
        class_3222 player = client.connect(server, "Viewer");
        assertEquals(List.of(), client.render(1.0f).fills);
        player.method_6092(new class_1293(Zombie_virus.ZOMBIE_VIRUS, 1000, 0));
        // ZOMBIE_VIRUS alone draws nothing; the tint starts with INFECTION_STAGE.
        assertEquals(List.of(), client.render(1.0f).fills);
        player.method_6092(new class_1293(Zombie_virus.INFECTION_STAGE, 1000, 0));
        // The fill covers the whole 200 by 100 size passed to the constructor.
        assertEquals(List.of(new class_332.Fill(0, 0, 200, 100, 0x8000FF00)), client.render(1.0f).fills);
        player.method_6092(new class_1293(Zombie_virus.SEVERE_INFECTION, 1000, 0));
        // With all three entries present there is still a single fill, SEVERE_INFECTION's colour
        // replacing the earlier one.
        assertEquals(List.of(new class_332.Fill(0, 0, 200, 100, 0x80006400)), client.render(1.0f).fills);
        client.field_1724 = null;
        assertEquals(List.of(), client.render(1.0f).fills);
    }

    @Test
    void infectionEffectsAddParticlesOnTheClientOnly() {
        // Each row holds the entry applied, the particle type expected, the ticks per particle,
        // and the largest |x| and |z| allowed.
        Object[][] cases = {{Zombie_virus.ZOMBIE_VIRUS, class_2398.field_28802, 3, 0.75},
            {Zombie_virus.INFECTION_STAGE, class_2398.field_28802, 3, 0.75},
            {Zombie_virus.SEVERE_INFECTION, class_2398.field_20537, 2, 0.9}};
        for (Object[] c : cases) {
            class_310 client = new class_310(200, 100);
            class_3222 player = client.connect(server, "Sick" + c[0]);
            player.method_6092(new class_1293((class_1291) c[0], 300, 0));
            for (int i = 0; i < 300; i++) {
                client.tick();
            }
            List<class_1937.Particle> particles = client.world.particles;
            // Integer division sets the target and a quarter of it the tolerance: 300/3 expects
            // 100 particles within 25, and 300/2 expects 150 within 37.
            assertEquals(300 / (int) c[2], particles.size(), 300 / (int) c[2] / 4);
            for (class_1937.Particle particle : particles) {
                assertEquals(c[1], particle.type());
                assertTrue(Math.abs(particle.x()) <= (double) c[3] && Math.abs(particle.z()) <= (double) c[3]);
            }
            // After 300 client ticks the applied entry is still field_1724's only one, so no stage
            // moves on there.
            assertEquals(List.of(c[0]), client.field_1724.getStatusEffects().stream().map(i -> i.getEffectType()).toList());
        }
    }
}
