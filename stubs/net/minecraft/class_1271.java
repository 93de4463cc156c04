// Stand-in host: Minecraft's TypedActionResult, the value an item use leaves in the hand.
package net.minecraft;

public class class_1271<T> {
    private final T value;

    public class_1271(T value) {
        this.value = value;
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(value);
    }

    public T getValue() {
        return value;
    }
}
