// Example start of the stand-in host: it loads the mod, starts a server and a client, and plays one
// infection through to possession, printing what the mod does.
package example;

import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.Elvilio.zombie_virus.Zombie_virus;

public class Main {
    private static int soundsShown;
    private static String shown = "";

    public static void main(String[] args) {
        Path folder = Path.of(args.length > 0 ? args[0] : "example-world");
        MinecraftServer server = new MinecraftServer(folder);
        class_3218 world = server.method_30002();
        class_310 client = new class_310(320, 240);
        class_3222 player = client.connect(server, "Steve");
        player.method_5673(class_1304.field_6173, new class_1799(Zombie_virus.VACCINE_ITEM, 3));

        class_1642 zombie = class_1299.field_6051.method_5883(world);
        world.method_8649(zombie);
        while (!player.method_6059(Zombie_virus.ZOMBIE_VIRUS) && player.method_5805()) {
            zombie.attack(player);
            System.out.println("The zombie hits Steve, health " + player.method_6032());
        }
        world.removeEntity(zombie);

        for (int tick = 1; tick <= 18001; tick++) {
            step(server, client, player, tick);
        }
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1642 body) {
                System.out.println("Zombie \"" + body.method_5797().getString() + "\" holds " + body.method_6047()
                        + ", persistent " + body.isPersistent() + "; it is killed");
                body.method_5643(body.method_48923().method_48829(), Float.MAX_VALUE);
            }
        }
        step(server, client, player, 18002);
        player = server.respawn(player);
        step(server, client, player, 18003);
        server.save();
        System.out.println("Saved the world in " + folder);
    }

    private static void step(MinecraftServer server, class_310 client, class_3222 player, int tick) {
        server.tick();
        client.tick();
        String fills = client.render(1.0f).fills.stream()
                .map(f -> String.format("(%d,%d)-(%d,%d) #%08X", f.x1(), f.y1(), f.x2(), f.y2(), f.color()))
                .collect(Collectors.joining(", "));
        String state = "effects " + effects(player) + ", " + (player.method_5805() ? "alive" : "dead")
                + ", game mode " + player.field_13974.method_14257().method_8381()
                + ", camera on " + (player.method_14242() == player ? "the player" : "zombie " + player.method_14242()) + ", HUD fills [" + fills + "]";
        var sounds = server.method_30002().sounds;
        while (soundsShown < sounds.size()) {
            System.out.println("tick " + tick + ": sound " + sounds.get(soundsShown++));
        }
        if (!state.equals(shown)) {
            System.out.println("tick " + tick + ": " + state + "; client particles so far: " + client.world.particles.size());
            shown = state;
        }
    }

    private static String effects(class_1309 entity) {
        return entity.getStatusEffects().stream().map(i -> i.getEffectType().toString()).toList().toString();
    }
}
