// Stand-in for Minecraft's shape context: only a parameter type here.
package net.minecraft;

public interface class_3726 {
}
