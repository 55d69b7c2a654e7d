// Stand-in for Minecraft's particle types: the ones the mod names.
package net.minecraft;

public enum class_2398 { field_11204 }
