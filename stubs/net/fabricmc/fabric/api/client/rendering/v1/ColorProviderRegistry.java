// Stand-in for Fabric API's ColorProviderRegistry: the colour provider the client asks for each block.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;

import net.minecraft.*;

public final class ColorProviderRegistry {
    public static final ColorProviderRegistry BLOCK = new ColorProviderRegistry();
    private final Map<class_2248, BlockColorProvider> providers = new HashMap<>();

    public void register(BlockColorProvider provider, class_2248... blocks) {
        for (class_2248 block : blocks) {
            providers.put(block, provider);
        }
    }

    public BlockColorProvider get(class_2248 block) { return providers.get(block); }

    public interface BlockColorProvider {
        int getColor(class_2680 state, class_1922 world, class_2338 pos, int tintIndex);
    }
}
