// Stand-in for Minecraft's item groups: the ones the mod names.
package net.minecraft;

public enum class_7706 { field_40197 }
