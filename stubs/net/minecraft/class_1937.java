// Stand-in host: Minecraft's World. It records the sounds played and particles added in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    final List<class_1297> entities = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(class_2398 type, double x, double y, double z) {
    }

    public class_1937(boolean isClient) {
        field_9236 = isClient;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * Recorded on either side here, while the game's server world ignores particles added this way
     * and only the client shows them.
     */
    public void method_8406(class_2398 type, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particles.add(new Particle(type, x, y, z));
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity instanceof class_1309 living && living.method_5805()) {
                living.tick();
            }
        }
    }
}
