// Stand-in host: Minecraft's PlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    // What the player was shown, "action bar: " or "chat: " before each text.
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(world, uuid);
        this.name = name;
    }

    // Declared here, as in the game, so that a mixin can target the player's damage.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    // The player uses the stack in that hand; the item decides whether use starts.
    public void useItem(class_1268 hand) {
        setStackInHand(hand, method_5998(hand).getItem().method_7836(world, this, hand).getValue());
    }
}
