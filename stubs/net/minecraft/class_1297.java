// Stand-in for Minecraft's entity: an id, a place in a world, flags, tags, and riding.
package net.minecraft;

import java.util.*;

public class class_1297 {
    private static int lastId;
    private final int id = ++lastId;
    private final class_1937 world;
    /**
     * Fixed when the entity is made; unlike the game's entities, these never move.
     */
    private final double x, y, z;
    public boolean invisible, noGravity, invulnerable, silent, removed;
    public final Set<String> tags = new HashSet<>();
    public class_1297 vehicle;
    public final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() { return id; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public boolean method_5780(String tag) { return tags.add(tag); }
    public boolean method_5805() { return !removed; }
    public boolean method_5765() { return vehicle != null; }
    public boolean method_5782() { return !passengers.isEmpty(); }

    /**
     * Unlike the game, which can refuse a vehicle, this always seats the entity and returns true.
     */
    public boolean method_5804(class_1297 vehicle) {
        dismount();
        this.vehicle = vehicle;
        return vehicle.passengers.add(this);
    }

    public void dismount() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(id);
        new ArrayList<>(passengers).forEach(class_1297::dismount);
    }
}
