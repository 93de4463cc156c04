// Stand-in host: Minecraft's ItemStack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * For EMPTY this returns null in this stub, unlike the game, where an empty stack gives the
     * air item.
     */
    public class_1792 getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public List<class_2561> getTooltip(class_1937 world) {
        List<class_2561> tooltip = new ArrayList<>();
        item.method_7851(this, world, tooltip, class_1836.BASIC);
        return tooltip;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
