// Stand-in for Minecraft's sound category: the ones the mod names.
package net.minecraft;

public enum class_3419 { field_15245 }
