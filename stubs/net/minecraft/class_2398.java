// Stand-in host: Minecraft's ParticleTypes, the two types the mod adds.
package net.minecraft;

public class class_2398 {
    public static final class_2398 field_28802 = new class_2398("field_28802");
    public static final class_2398 field_20537 = new class_2398("field_20537");

    private final String name;

    private class_2398(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
