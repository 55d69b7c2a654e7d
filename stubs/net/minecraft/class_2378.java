// Stand-in for Minecraft's registry: entries by id; an id registered twice fails, as in the game.
package net.minecraft;

import java.util.*;

public class class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        if (registry.entries.putIfAbsent(key.id(), value) != null) {
            throw new IllegalStateException("Duplicate id " + key.id());
        }
        return value;
    }

    public class_2960 getId(T value) {
        return entries.entrySet().stream()
            .filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
