// Stand-in host: Minecraft's LivingEntity: effects, health, hands and item use.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public class_5819 random = new class_5819();
    // Armor points, as the armor attribute holds them.
    public int armor;
    private float health = 20;
    private class_1268 activeHand;
    private int useTicks;

    public class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public List<class_1293> getStatusEffects() {
        return List.copyOf(effects.values());
    }

    // A held effect is only replaced by one that lasts longer.
    public boolean method_6092(class_1293 instance) {
        class_1293 old = effects.get(instance.getEffectType());
        // The amplifier plays no part here, unlike the game, where a held effect is also upgraded
        // by a higher amplifier.
        if (old != null && (old.duration == -1 || instance.duration != -1 && instance.duration <= old.duration)) {
            return false;
        }
        effects.put(instance.getEffectType(), instance);
        onEffectAdded(instance);
        return true;
    }

    public boolean method_6016(class_1291 effect) {
        return dropEffect(effect);
    }

    private boolean dropEffect(class_1291 effect) {
        class_1293 removed = effects.remove(effect);
        if (removed != null) {
            onEffectRemoved(removed);
        }
        return removed != null;
    }

    // As the game's: every effect goes directly, not through method_6016.
    public void clearStatusEffects() {
        for (class_1291 effect : List.copyOf(effects.keySet())) {
            dropEffect(effect);
        }
    }

    protected void onEffectAdded(class_1293 instance) {
    }

    protected void onEffectRemoved(class_1293 instance) {
    }

    public void tick() {
        for (class_1293 instance : List.copyOf(effects.values())) {
            class_1291 effect = instance.getEffectType();
            if (!method_5805() || effects.get(effect) != instance || instance.duration == 0) {
                continue;
            }
            if (effect.method_5552(instance.duration, instance.amplifier)) {
                effect.method_5572(this, instance.amplifier);
            }
            // Only the server drops an effect whose time is up; the client waits to be told.
            if (effects.get(effect) == instance && instance.duration > 0 && --instance.duration == 0 && !world.field_9236) {
                dropEffect(effect);
            }
        }
        // Only the countdown runs here: method_7840 is never called while the item is in use, and
        // the use also finishes on the client, whereas the game calls method_7840 every use tick
        // and finishes the use only on the server.
        if (activeHand != null && method_5805() && --useTicks <= 0) {
            class_1268 hand = activeHand;
            activeHand = null;
            class_1799 stack = method_5998(hand);
            setStackInHand(hand, stack.getItem().method_7861(stack, world, this));
        }
    }

    public void setCurrentHand(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        activeHand = hand;
        useTicks = stack.getItem().method_7881(stack);
    }

    public boolean isUsingItem() {
        return activeHand != null;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        // Armor is not applied in this stub and there is no cooldown between hits, unlike the
        // game, which reduces most damage by armor points and limits repeated hits.
        health -= amount;
        if (health <= 0) {
            if (allowDeath(source, amount)) {
                health = 0;
                onDeath();
            } else {
                health = 1;
            }
        }
        return true;
    }

    protected boolean allowDeath(class_1282 source, float amount) {
        return true;
    }

    protected void onDeath() {
        world.removeEntity(this);
    }

    @Override
    public boolean method_5805() {
        return health > 0 && super.method_5805();
    }

    public float method_6032() {
        return health;
    }

    public int method_6096() {
        return armor;
    }

    public class_5819 method_6051() {
        return random;
    }

    public class_1799 getEquippedStack(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? method_6047() : method_6079();
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return getEquippedStack(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return getEquippedStack(class_1304.field_6171);
    }
}
