// Stand-in host: Minecraft's ServerPlayerEntity. Its effects reach the client's copy of the player.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();
    private class_1297 camera = this;
    public class_1657 client;

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.mode == mode) {
            return false;
        }
        field_13974.mode = mode;
        if (mode != class_1934.field_9219) {
            method_14224(this);
        }
        return true;
    }

    public class_1297 method_14242() {
        return camera;
    }

    /**
     * Only stores the camera; on a change Minecraft also moves the player to it and sends a camera
     * packet.
     */
    public void method_14224(class_1297 entity) {
        camera = entity == null ? this : entity;
    }

    @Override
    protected boolean allowDeath(class_1282 source, float amount) {
        return ServerPlayerEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount);
    }

    // A dead player stays in the world until it respawns.
    @Override
    protected void onDeath() {
    }

    @Override
    protected void onEffectAdded(class_1293 instance) {
        if (client != null) {
            client.effects.put(instance.getEffectType(), new class_1293(instance.getEffectType(), instance.duration, instance.amplifier));
        }
    }

    @Override
    protected void onEffectRemoved(class_1293 instance) {
        if (client != null) {
            client.effects.remove(instance.getEffectType());
        }
    }
}
