// Stand-in for Minecraft's server world: spawns entities and particles.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() { super(false); }

    /**
     * Always true here; the game can refuse a spawn.
     */
    public boolean method_30736(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public void method_65096(class_2398 particle, double x, double y, double z,
                             int count, double dx, double dy, double dz, double speed) {
        particles.add(count + " " + particle + " at " + x + " " + y + " " + z);
    }
}
