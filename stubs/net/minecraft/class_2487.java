// Stand-in host: Minecraft's NbtCompound. Values are strings, int arrays, compounds and lists.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    // The game's type ids: 8 string, 9 list, 10 compound, 11 int array.
    static int typeOf(Object value) {
        // Any other value gives 0 in this stub, which has no numeric types; the game gives each
        // tag type its own id.
        return value instanceof String ? 8 : value instanceof class_2499 ? 9 : value instanceof class_2487 ? 10 : value instanceof int[] ? 11 : 0;
    }

    public boolean method_10573(String key, int type) {
        return values.containsKey(key) && typeOf(values.get(key)) == type;
    }

    public class_2499 method_10554(String key, int elementType) {
        return values.get(key) instanceof class_2499 list && (list.isEmpty() || typeOf(list.get(0)) == elementType) ? list : new class_2499();
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }

    public UUID method_25926(String key) {
        int[] i = (int[]) values.get(key);
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public void method_10566(String key, class_2520 element) {
        values.put(key, element);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }
}
