// Stand-in for Minecraft's block hit result: only a parameter type here.
package net.minecraft;

public class class_3965 {
}
