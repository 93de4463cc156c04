// Stand-in host: Minecraft's MilkBucketItem, and the milk and empty buckets.
package net.minecraft;

public class class_1805 extends class_1792 {
    public static final class_1792 BUCKET = class_2378.method_10230(class_7923.field_41178,
            new class_2960("minecraft", "bucket"), new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1805 MILK_BUCKET = class_2378.method_10230(class_7923.field_41178,
            new class_2960("minecraft", "milk_bucket"), new class_1805(new class_1792.class_1793().method_7889(1)));

    public class_1805(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_5328.method_29282(world, user, hand);
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 32;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.field_9236) {
            user.clearStatusEffects();
        }
        // One is taken off the stack for every user in this stub, while the game leaves the stack
        // alone for a player in creative mode.
        stack.method_7934(1);
        return stack.method_7960() ? new class_1799(BUCKET, 1) : stack;
    }
}
