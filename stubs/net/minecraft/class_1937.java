// Stand-in for Minecraft's world: block states by position, entities by id, and the sounds and particles it plays.
package net.minecraft;

import java.util.*;

public class class_1937 implements class_1922 {
    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    public final Map<Integer, class_1297> entities = new HashMap<>();
    public final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>();
    private final boolean client;
    private final class_5819 random = new class_5819();

    public class_1937(boolean client) { this.client = client; }
    public boolean method_8608() { return client; }
    public class_1297 method_8469(int id) { return entities.get(id); }
    public class_5819 method_8409() { return random; }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2248.AIR.method_9564()); }

    /**
     * The flags are ignored here; the game reads them to choose neighbour and client updates.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_45474()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (this instanceof class_3218 server && old.method_26204() != state.method_26204()) {
            old.method_26204().method_66388(old, server, pos, false);
        }
        return true;
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 source, double x, double y, double z,
                             class_3417 sound, class_3419 category, float volume, float pitch) {
        // Sounds are only recorded as text here, not played.
        sounds.add(sound + " at " + x + " " + y + " " + z);
    }
}
