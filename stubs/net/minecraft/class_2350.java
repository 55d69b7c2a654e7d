// Stand-in for Minecraft's direction: the four horizontal ones, each beside its opposite.
package net.minecraft;

public enum class_2350 {
    /**
     * Only the four horizontal directions, unlike Minecraft, which also has down and up.
     */
    field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    @Override
    public String toString() { return name; }
}
