// Stand-in for Minecraft's enum property: a name and its values, the first one the default.
package net.minecraft;

import java.util.List;

public record class_2754<T>(String name, List<T> values) {
}
