/*
 * Defines a held-use item that, once its use completes, strips the three virus effects and
 * field_5903 from a player and spends one item. Around those removals it puts the player's UUID
 * into the shared ALLOW_REMOVAL set, which RemoveStatusEffectMixin checks before letting a virus
 * effect be removed from a class_3222.
 */
package org.Elvilio.zombie_virus.item;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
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

public class SerumItem extends class_1792 {
    /**
     * 220 ticks; at the rate the vaccine's own note uses (60 for 3 seconds) this is 11 seconds of
     * holding.
     */
    private static final int USE_TIME = 220;

    // 允许移除病毒状态的 UUID 集合
    public static final Set<UUID> ALLOW_REMOVAL = ConcurrentHashMap.newKeySet();

    public SerumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // 右键使用：设置正确的使用状态 & 开始动画
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_5328.method_29282(world, user, hand);
    }

    @Override
    public int method_7881(class_1799 stack) {
        return USE_TIME;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    // 使用完成：允许移除病毒 + 清除病毒

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Work happens only when field_9236 is false and the user is a class_1657; otherwise the
        // stack comes back unchanged and nothing is spent.
        if (!world.field_9236 && user instanceof class_1657 player) {

            // 使用前登记 UUID，允许病毒移除事件放行
            UUID uuid = player.method_5667();
            // Must be added before the removals below, or the mixin cancels each virus removal and
            // the player keeps the infection.
            ALLOW_REMOVAL.add(uuid);

            try {
                // 清除所有病毒
                player.method_6016(Zombie_virus.ZOMBIE_VIRUS);
                player.method_6016(Zombie_virus.INFECTION_STAGE);
                player.method_6016(Zombie_virus.SEVERE_INFECTION);

                // field_5903 is not one of the guarded effects, so this removal passes the mixin
                // either way; it clears the companion effect PlayerEntityMixin adds at infection.
                player.method_6016(class_1294.field_5903);

                stack.method_7934(1);

            } finally {
                // Runs even if a removal throws, so the UUID never lingers in the set and later
                // removals from other causes are blocked again.
                ALLOW_REMOVAL.remove(uuid);
            }
        }
        return stack;
    }


    // 使用过程中不做任何处理
    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }


    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("item.zombie_virus.serum.tooltip").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("item.zombie_virus.serum.tooltip2").method_27692(class_124.field_1080));
    }


}
