/*
 * A persistent record, a class_18 subclass, of the zombie UUID each player is tied to and the name
 * of that player's earlier game mode. put and remove change both maps together and then call
 * method_80. createFromNbt rebuilds the maps from the "possessions" and "original_modes" lists
 * that method_75 writes. Reading and writing skip a bad entry with a warning and go on; an error
 * outside the per-entry loops is logged but not rethrown, so loading yields a partial or empty
 * state instead of an exception.
 */
package org.Elvilio.zombie_virus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PossessionState extends class_18 {

    public static final String KEY = "zombie_virus_possessions";

    private static final Logger LOGGER = LoggerFactory.getLogger("PossessionState");

    /**
     * Both maps are keyed by player UUID. put and remove keep their keys in step, but loading
     * fills each map from its own list, so after a partial load a player may appear in only one of
     * them.
     */
    private final Map<UUID, UUID> possessionMap = new HashMap<>();
    private final Map<UUID, String> originalGameModeMap = new HashMap<>();

    public static PossessionState createFromNbt(class_2487 nbt) {
        PossessionState state = new PossessionState();

        try {
            // 9 = list, 10 = compound
            if (nbt.method_10573("possessions", 9)) {
                // Type 10 fetches the list as compound entries.
                class_2499 list = nbt.method_10554("possessions", 10);
                LOGGER.debug("[PossessionState] 读取到 {} 条附身记录", list.size());

                for (int i = 0; i < list.size(); i++) {
                    try {
                        class_2487 entry = list.method_10602(i);
                        // Entries missing either UUID are skipped without a warning; a later entry
                        // for the same player overwrites an earlier one.
                        if (entry.method_25928("player") && entry.method_25928("zombie")) {
                            UUID playerUuid = entry.method_25926("player");
                            UUID zombieUuid = entry.method_25926("zombie");
                            state.possessionMap.put(playerUuid, zombieUuid);
                        }
                    } catch (Exception e) {
                        LOGGER.warn("[PossessionState] 解析第 {} 条附身记录时出错: {}", i, e.getMessage());
                    }
                }
            }

            if (nbt.method_10573("original_modes", 9)) {
                class_2499 modeList = nbt.method_10554("original_modes", 10);
                LOGGER.debug("[PossessionState] 读取到 {} 条模式记录", modeList.size());

                for (int i = 0; i < modeList.size(); i++) {
                    try {
                        class_2487 entry = modeList.method_10602(i);
                        // 8 = string
                        if (entry.method_25928("player") && entry.method_10573("mode", 8)) {
                            UUID playerUuid = entry.method_25926("player");
                            // The mode name is stored without a check; getOriginalGameMode
                            // validates it later and returns null for unknown names.
                            String mode = entry.method_10558("mode");
                            state.originalGameModeMap.put(playerUuid, mode);
                        }
                    } catch (Exception e) {
                        LOGGER.warn("[PossessionState] 解析第 {} 条模式记录时出错: {}", i, e.getMessage());
                    }
                }
            }

            LOGGER.info("[PossessionState] 成功加载 {} 条附身记录, {} 条模式记录",
                    state.possessionMap.size(), state.originalGameModeMap.size());

        } catch (Exception e) {
            // An error here stops the rest of loading but still returns what was filled so far;
            // for example, a failure in the possessions section leaves original_modes unread.
            LOGGER.error("[PossessionState] 读取数据时发生严重错误: {}", e.getMessage());
        }

        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        try {
            class_2499 list = new class_2499();
            int validCount = 0;
            for (Map.Entry<UUID, UUID> entry : possessionMap.entrySet()) {
                try {
                    // Entries with a null key or value are skipped instead of being written.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        class_2487 compound = new class_2487();
                        compound.method_25927("player", entry.getKey());
                        compound.method_25927("zombie", entry.getValue());
                        list.add(compound);
                        validCount++;
                    }
                } catch (Exception e) {
                    LOGGER.warn("[PossessionState] 保存附身记录时出错: {}", e.getMessage());
                }
            }
            // The list is written even when empty.
            nbt.method_10566("possessions", list);
            LOGGER.debug("[PossessionState] 保存 {} 条附身记录", validCount);

            class_2499 modeList = new class_2499();
            int modeValidCount = 0;
            for (Map.Entry<UUID, String> entry : originalGameModeMap.entrySet()) {
                try {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        class_2487 compound = new class_2487();
                        compound.method_25927("player", entry.getKey());
                        compound.method_10582("mode", entry.getValue());
                        modeList.add(compound);
                        modeValidCount++;
                    }
                } catch (Exception e) {
                    LOGGER.warn("[PossessionState] 保存模式记录时出错: {}", e.getMessage());
                }
            }
            nbt.method_10566("original_modes", modeList);
            LOGGER.debug("[PossessionState] 保存 {} 条模式记录", modeValidCount);

        } catch (Exception e) {
            LOGGER.error("[PossessionState] 写入数据时发生错误: {}", e.getMessage());
        }

        return nbt;
    }

    /**
     * If any argument is null, the whole call is rejected and both maps stay unchanged. The mode
     * is kept as its method_8381 name: if that name is "creative", getOriginalGameMode later
     * returns class_1934.field_9220.
     */
    public void put(UUID playerUuid, UUID zombieUuid, class_1934 originalMode) {
        if (playerUuid == null || zombieUuid == null || originalMode == null) {
            LOGGER.error("[PossessionState] 尝试保存 null 数据，操作被忽略");
            return;
        }

        possessionMap.put(playerUuid, zombieUuid);
        originalGameModeMap.put(playerUuid, originalMode.method_8381());

        method_80();

        LOGGER.debug("[PossessionState] 保存附身记录: {} -> {}, 原始模式: {}",
                playerUuid, zombieUuid, originalMode.method_8381());
    }

    public UUID getZombieUuid(UUID playerUuid) {
        if (playerUuid == null) return null;
        return possessionMap.get(playerUuid);
    }

    /**
     * Returns null for a null key, a player with no record, or a stored name outside the four
     * cases. For example, "hardcore" logs a warning and yields null.
     */
    public class_1934 getOriginalGameMode(UUID playerUuid) {
        if (playerUuid == null) return null;

        String modeName = originalGameModeMap.get(playerUuid);
        if (modeName == null) return null;

        return switch (modeName) {
            case "survival" -> class_1934.field_9215;
            case "creative" -> class_1934.field_9220;
            case "adventure" -> class_1934.field_9216;
            case "spectator" -> class_1934.field_9219;
            default -> {
                LOGGER.warn("[PossessionState] 未知的游戏模式: {}", modeName);
                yield null;
            }
        };
    }

    /**
     * PossessionHandler and PossessionLockEffect call this once they have read the mode, so the
     * same record is not applied again.
     */
    public void remove(UUID playerUuid) {
        if (playerUuid == null) return;

        possessionMap.remove(playerUuid);
        originalGameModeMap.remove(playerUuid);

        method_80();

        LOGGER.debug("[PossessionState] 移除玩家记录: {}", playerUuid);
    }

    /**
     * Only the zombie map is checked, so a player who has just a mode record reports false; size
     * counts that same map.
     */
    public boolean contains(UUID playerUuid) {
        return playerUuid != null && possessionMap.containsKey(playerUuid);
    }

    public int size() {
        return possessionMap.size();
    }

    /**
     * Empties both maps in one step and then calls method_80, just as put and remove do.
     */
    public void clear() {
        possessionMap.clear();
        originalGameModeMap.clear();
        method_80();
        LOGGER.info("[PossessionState] 清空所有记录");
    }
}
