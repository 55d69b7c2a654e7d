// Stand-in for Minecraft's state manager: a block's first state, and the builder that collects its properties.
package net.minecraft;

import java.util.*;

public record class_2689<O, S>(S method_11664) {
    public static class class_2690<O, S> {
        public final Map<class_2754<?>, Object> values = new LinkedHashMap<>();

        public class_2690<O, S> method_11667(class_2754<?>... properties) {
            for (class_2754<?> property : properties) {
                values.put(property, property.values().get(0));
            }
            return this;
        }
    }
}
