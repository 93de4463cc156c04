// Stand-in host: Minecraft's StatusEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    final int amplifier;
    int duration;

    public class_1293(class_1291 effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    /**
     * ambient, showParticles and showIcon are dropped in this stub, unlike the game, which keeps
     * them on the instance.
     */
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 getEffectType() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    @Override
    public String toString() {
        return effect + (duration == -1 ? " (infinite)" : " (" + duration + ")");
    }
}
