// Stand-in host: Minecraft's Formatting.
package net.minecraft;

public enum class_124 {
    field_1060, field_1075, field_1080
}
