/*
 * Defines a held-use item that, after 60 ticks of use, gives a player VACCINE_EFFECT for 6000
 * ticks at amplifier 0 and spends one item. PlayerEntityMixin checks for that effect and adds 0.2
 * to the player's resistance when a hit could infect them.
 */
package org.Elvilio.zombie_virus.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5328;

import org.Elvilio.zombie_virus.Zombie_virus;
import org.jetbrains.annotations.Nullable;

public class VaccineItem extends class_1792 {
    private static final int USE_TIME = 60; // 3秒

    public VaccineItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // 设置右键开始使用
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Same start-of-use helper as the serum; how long the use lasts and which action it shows
        // come from method_7881 and method_7853 below.
        return class_5328.method_29282(world, user, hand);
    }

    // 设置使用时间为3秒
    @Override
    public int method_7881(class_1799 stack) {
        return USE_TIME;
    }

    // 设置使用动作
    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    // 使用完毕后的行为
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only when field_9236 is false and the user is a class_1657 is the effect given and one
        // item spent; otherwise the stack returns untouched.
        if (!world.field_9236 && user instanceof class_1657 player) {
            // 施加疫苗效果：持续5分钟，等级I
            player.method_6092(new class_1293(Zombie_virus.VACCINE_EFFECT, 6000, 0));

            stack.method_7934(1);
        }
        return stack;
    }

    // 使用过程中不做任何处理
    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("item.zombie_virus.vaccine.tooltip").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43471("item.zombie_virus.vaccine.tooltip2").method_27692(class_124.field_1080));
    }


}
