// Stand-in host: Minecraft's ServerPlayerInteractionManager, the player's game mode.
package net.minecraft;

public class class_3225 {
    class_1934 mode = class_1934.field_9215;

    public class_1934 method_14257() {
        return mode;
    }
}
