// Stand-in for Minecraft's block sound group: the ones the mod names.
package net.minecraft;

public enum class_2498 { field_11543 }
