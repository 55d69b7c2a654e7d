// Stand-in for Minecraft's block: builds its states from the properties it adds.
package net.minecraft;

import java.util.Map;

public class class_2248 extends class_4970 {
    public static final class_2248 AIR = new class_2248(class_4970.class_2251.method_9637());

    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        // Only one state is made, from each property's first value; the game builds every
        // combination.
        stateManager = new class_2689<>(new class_2680(this, Map.copyOf(builder.values)));
        defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) { defaultState = state; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public final class_2680 method_9564() { return defaultState; }
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }
}
