/*
 * Registers a HUD render callback that tints the whole screen while the local player carries one
 * of two infection effects, looking those effects up again on every frame.
 */
package org.Elvilio.zombie_virus.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1293;
import net.minecraft.class_310;

import org.Elvilio.zombie_virus.Zombie_virus;

@Environment(EnvType.CLIENT)
public class Zombie_virusClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Runs on every HUD frame; field_1724 can be null, and then both effect lookups and any
        // drawing are skipped.
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {

                class_1293 severe = client.field_1724.method_6112(Zombie_virus.SEVERE_INFECTION);
                class_1293 stage = client.field_1724.method_6112(Zombie_virus.INFECTION_STAGE);

                // SEVERE_INFECTION takes priority over INFECTION_STAGE, so only one tint is ever
                // drawn; a player with ZOMBIE_VIRUS alone gets no overlay.
                if (severe != null) {
                    // Width and height are read again on each frame, so a changed size is picked
                    // up at once and the fill covers the full area from (0,0).
                    int width = client.method_22683().method_4486();
                    int height = client.method_22683().method_4502();
                    int color = 0x80006400; // 半透明深绿色
                    drawContext.method_25294(0, 0, width, height, color);
                } else if (stage != null) {
                    int width = client.method_22683().method_4486();
                    int height = client.method_22683().method_4502();
                    int color = 0x8000FF00; // 半透明绿色
                    drawContext.method_25294(0, 0, width, height, color);
                }
            }
        });
    }
}
