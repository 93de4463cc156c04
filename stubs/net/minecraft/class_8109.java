// Stand-in host: Minecraft's DamageSources.
package net.minecraft;

public class class_8109 {

    public class_1282 method_48829() {
        return new class_1282("genericKill", null);
    }

    public class_1282 mobAttack(class_1309 attacker) {
        return new class_1282("mob", attacker);
    }
}
