/*
 * Registers one color provider on the client for each block that CozyCouch put in MODEL_BLOCKS, so
 * it sees only blocks that the common initializer registered before it.
 */
package lorvavo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_2248;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class CozyCouchClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("CozyCouchClient");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Cozy Couch client...");

        for (class_2248 modelBlock : CozyCouch.MODEL_BLOCKS.values()) {
            ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) -> {
                // Tint index -1 gives white (0xFFFFFF); any other index is returned as the color
                // itself, so index 0 yields 0x000000.
                return tintIndex == -1 ? 0xFFFFFF : tintIndex;
            }, modelBlock);
        }

        LOGGER.info("Cozy Couch client initialized!");
    }
}
