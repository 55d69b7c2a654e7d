// Stand-in for Minecraft's shapes: a shape is a list of boxes in block units.
package net.minecraft;

import java.util.*;

public final class class_259 {
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    public static class_265 method_1073() { return new class_265(List.of()); }
    public static class_265 method_1077() { return method_1081(0, 0, 0, 1, 1, 1); }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(List.of(List.of(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Boxes are only concatenated, with overlaps kept; the game merges both into one shape.
     */
    public static class_265 method_1084(class_265 first, class_265 second) {
        List<List<Double>> boxes = new ArrayList<>(first.boxes());
        boxes.addAll(second.boxes());
        return new class_265(boxes);
    }
}
