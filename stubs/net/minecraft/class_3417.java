// Stand-in for Minecraft's sounds: the ones the mod names.
package net.minecraft;

public enum class_3417 { field_15181, field_15226 }
