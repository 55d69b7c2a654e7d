// Stand-in for Minecraft's block view: only a parameter type here.
package net.minecraft;

public interface class_1922 {
}
