// Stand-in for Minecraft's block state: a block and a value for each property it adds.
package net.minecraft;

import java.util.*;

public record class_2680(class_2248 method_26204, Map<class_2754<?>, Object> values) {
    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2754<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.name());
        }
        return (T) values.get(property);
    }

    /**
     * Unlike the game, a value that is not among the property's values is accepted.
     */
    public <T> class_2680 method_11657(class_2754<T> property, T value) {
        method_11654(property);
        Map<class_2754<?>, Object> with = new HashMap<>(values);
        with.put(property, value);
        return new class_2680(method_26204, with);
    }

    public boolean method_45474() { return method_26204 == class_2248.AIR; }
}
