// Stand-in for Minecraft's shape: the boxes it is made of, in block units.
package net.minecraft;

import java.util.List;

public record class_265(List<List<Double>> boxes) {
    /**
     * This returns itself, unlike Minecraft, which merges the boxes.
     */
    public class_265 method_1097() { return this; }
    public boolean method_1110() { return boxes.isEmpty(); }

    public void method_1089(class_259.class_260 each) {
        for (List<Double> b : boxes) {
            each.consume(b.get(0), b.get(1), b.get(2), b.get(3), b.get(4), b.get(5));
        }
    }
}
