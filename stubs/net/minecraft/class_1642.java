// Stand-in host: Minecraft's ZombieEntity.
package net.minecraft;

import java.util.UUID;

public class class_1642 extends class_1309 {
    private boolean persistent;

    public class_1642(class_1937 world) {
        super(world, UUID.randomUUID());
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }

    // A zombie's melee hit.
    public boolean attack(class_1309 target) {
        // Always deals 3 damage, unlike Minecraft, where the attack damage attribute sets the
        // amount.
        return target.method_5643(method_48923().mobAttack(this), 3.0f);
    }
}
