// Stand-in for Minecraft's item stack: only a parameter type here.
package net.minecraft;

public class class_1799 {
}
