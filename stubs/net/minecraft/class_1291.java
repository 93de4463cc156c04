// Stand-in host: Minecraft's StatusEffect. class_1309 ticks it.
package net.minecraft;

public class class_1291 {

    protected class_1291(class_4081 category, int color) {
    }

    public void method_5572(class_1309 entity, int amplifier) {
    }

    /**
     * Always false in this stub, so a plain effect never gets its per-tick update; in the game the
     * answer depends on the effect.
     */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41174.getId(this));
    }
}
