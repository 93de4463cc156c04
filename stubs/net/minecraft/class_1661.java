// Stand-in host: Minecraft's PlayerInventory, its armor slots (0 feet, 1 legs, 2 chest, 3 head).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7548 = Arrays.asList(class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY);
}
