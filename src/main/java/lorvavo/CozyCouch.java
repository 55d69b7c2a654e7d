/*
 * Reads a bundled JSON structure description at start-up and turns each listed entry into a
 * registered ModelPartBlock with its own shape, recording the entry's offset so the main part can
 * later place the rest. The first entry's name picks MAIN_BLOCK and the single block item, and
 * that item is added to a creative tab only if loading set it. A server-tick handler walks
 * ModelPartBlock.SEAT_IDS, discarding seat entities that carry no passenger and dropping ids that
 * no world resolves. The static collections are filled once in onInitialize and are then read by
 * the client initializer and by ModelPartBlock.
 */
package lorvavo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import lorvavo.block.ModelPartBlock;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CozyCouch implements ModInitializer {
    /**
     * Serves as the namespace of every registry key and as the asset folder name, so changing it
     * changes both the registered ids and the path the structure file is read from.
     */
    public static final String MOD_ID = "cozy-couch-r2ummi2z";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final Gson GSON = new Gson();

    // Blocks registered from the structure, by block name
    public static final Map<String, class_2248> MODEL_BLOCKS = new HashMap<>();

    // Store the structure for multiblock placement
    public static final List<BlockPlacement> STRUCTURE_PLACEMENTS = new ArrayList<>();
    /**
     * Both stay null until loadStructure reaches its first entry, and they remain null if the file
     * is missing or parsing fails before that.
     */
    public static class_2248 MAIN_BLOCK = null;
    public static class_1792 MAIN_ITEM = null;

    /**
     * Offsets are whole blocks relative to the main block as if it faced north; ModelPartBlock
     * rotates them by the placed facing.
     */
    public record BlockPlacement(int offsetX, int offsetY, int offsetZ, class_2248 block) {}

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cozy Couch multiblock mod...");

        // Has to run before the MAIN_ITEM check below, because loadStructure is the only code here
        // that sets MAIN_ITEM.
        loadStructure();

        if (MAIN_ITEM != null) {
            ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.method_45421(MAIN_ITEM));
        }

        // Discard seats that no longer carry a passenger, and forget seats that no longer exist
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Returning early skips the scan over every world on ticks when no seat is tracked.
            if (ModelPartBlock.SEAT_IDS.isEmpty()) return;

            // An explicit iterator lets entries be removed with it.remove() during the loop;
            // removing through the map itself here would break the iteration.
            Iterator<Map.Entry<class_2338, Integer>> it =
                ModelPartBlock.SEAT_IDS.entrySet().iterator();

            while (it.hasNext()) {
                var entry = it.next();
                int seatEntityId = entry.getValue();

                boolean found = false;
                // Entity ids are looked up one world at a time; the first world that resolves the
                // id decides the entry, and the break stops the search there.
                for (class_3218 world : server.method_3738()) {
                    class_1297 seatEntity = world.method_8469(seatEntityId);
                    if (seatEntity == null) continue;
                    found = true;
                    // A seat that still carries a passenger keeps its entry. An empty one plays a
                    // sound at its own position, is discarded and is removed from the map.
                    if (!seatEntity.method_5782()) {
                        world.method_43128(null,
                            seatEntity.method_23317(), seatEntity.method_23318(), seatEntity.method_23321(),
                            class_3417.field_15181,
                            class_3419.field_15245, 0.5f, 0.9f);
                        seatEntity.method_31472();
                        it.remove();
                    }
                    break;
                }
                // If no world resolves the id, the entity is gone, so the entry is removed and
                // does not linger with a stale id.
                if (!found) {
                    it.remove();
                }
            }
        });

        LOGGER.info("Cozy Couch multiblock mod initialized! {} blocks registered", MODEL_BLOCKS.size());
    }

    private void loadStructure() {
        // Resolved from the classpath root, for example
        // "/assets/cozy-couch-r2ummi2z/lorvavo_structure.json".
        String structurePath = "/assets/" + MOD_ID + "/lorvavo_structure.json";

        try (InputStream stream = getClass().getResourceAsStream(structurePath)) {
            if (stream == null) {
                LOGGER.warn("Structure file not found at {}", structurePath);
                return;
            }

            JsonObject structureInfo = GSON.fromJson(
                new InputStreamReader(stream), JsonObject.class);

            // A missing "model_name" or "blocks" key throws here before anything is registered;
            // the catch below only logs it.
            String modelName = structureInfo.get("model_name").getAsString();
            JsonArray blocks = structureInfo.getAsJsonArray("blocks");

            LOGGER.info("Loading model '{}' with {} blocks", modelName, blocks.size());

            String firstBlockName = null;

            for (int i = 0; i < blocks.size(); i++) {
                JsonObject blockInfo = blocks.get(i).getAsJsonObject();

                JsonArray offset = blockInfo.getAsJsonArray("offset");
                String blockId = blockInfo.get("block_id").getAsString();

                int ox = offset.get(0).getAsInt();
                int oy = offset.get(1).getAsInt();
                int oz = offset.get(2).getAsInt();

                // Only the segment after the first colon is kept, so "a:part_1" becomes "part_1"
                // and "a:b:c" becomes "b".
                String blockName = blockId.contains(":") ? blockId.split(":")[1] : blockId;

                if (firstBlockName == null) {
                    firstBlockName = blockName;
                }

                // Keys always use MOD_ID whatever namespace the file gave, so two ids that strip
                // to the same name map to the same key and the same MODEL_BLOCKS entry.
                class_5321<class_2248> blockKey = class_5321.method_29179(
                    class_7924.field_41254, class_2960.method_60655(MOD_ID, blockName));

                // Parse shape data if available
                class_265 shape = class_259.method_1073();
                // The shape starts empty, and each box below is unioned into it.
                boolean hasCustomShape = false;

                // Check for shape_boxes array first
                if (blockInfo.has("shape_boxes")) {
                    JsonArray shapeBoxes = blockInfo.getAsJsonArray("shape_boxes");
                    for (JsonElement boxElement : shapeBoxes) {
                        JsonObject box = boxElement.getAsJsonObject();
                        // File coordinates are in sixteenths of a block, so a maxY of 8 becomes
                        // 0.5.
                        double minX = box.get("minX").getAsDouble() / 16.0;
                        double minY = box.get("minY").getAsDouble() / 16.0;
                        double minZ = box.get("minZ").getAsDouble() / 16.0;
                        double maxX = box.get("maxX").getAsDouble() / 16.0;
                        double maxY = box.get("maxY").getAsDouble() / 16.0;
                        double maxZ = box.get("maxZ").getAsDouble() / 16.0;

                        class_265 boxShape = class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
                        shape = class_259.method_1084(shape, boxShape);
                        hasCustomShape = true;
                    }
                }

                // Fall back to bounds if no shape_boxes
                if (!hasCustomShape && blockInfo.has("bounds")) {
                    JsonObject bounds = blockInfo.getAsJsonObject("bounds");
                    double minX = bounds.get("minX").getAsDouble() / 16.0;
                    double minY = bounds.get("minY").getAsDouble() / 16.0;
                    double minZ = bounds.get("minZ").getAsDouble() / 16.0;
                    double maxX = bounds.get("maxX").getAsDouble() / 16.0;
                    double maxY = bounds.get("maxY").getAsDouble() / 16.0;
                    double maxZ = bounds.get("maxZ").getAsDouble() / 16.0;
                    shape = class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
                    hasCustomShape = true;
                }

                // Default to full block if no shape data
                if (!hasCustomShape) {
                    shape = class_259.method_1077();
                } else {
                    shape = shape.method_1097();
                }

                // Every part gets the same settings and model name; only the key and the shape
                // differ between entries.
                class_2248 block = new ModelPartBlock(
                    class_4970.class_2251.method_9637()
                        .method_63500(blockKey)
                        .method_9632(1.5f)
                        .method_9626(class_2498.field_11543)
                        .method_22488()
                        .method_26236((state, world, pos) -> false),
                    modelName,
                    shape
                );

                class_2378.method_39197(class_7923.field_41175, blockKey, block);
                MODEL_BLOCKS.put(blockName, block);
                // Placements keep file order, and ModelPartBlock walks this list both when
                // building the structure and when finding a main block again.
                STRUCTURE_PLACEMENTS.add(new BlockPlacement(ox, oy, oz, block));

                // Matching is by name, so the entry whose name was captured first becomes
                // MAIN_BLOCK and is the one that gets an item.
                if (blockName.equals(firstBlockName)) {
                    MAIN_BLOCK = block;

                    class_5321<class_1792> itemKey = class_5321.method_29179(
                        class_7924.field_41197, class_2960.method_60655(MOD_ID, blockName));

                    // The item is tied to the main block and stacks to 1.
                    MAIN_ITEM = new class_1747(block,
                        new class_1792.class_1793()
                            .method_63686(itemKey)
                            .method_7889(1)
                            .method_63685());
                    class_2378.method_39197(class_7923.field_41178, itemKey, MAIN_ITEM);
                    LOGGER.info("Registered main block item: {}", blockName);
                }

                LOGGER.debug("Registered block: {} at offset ({}, {}, {})",
                    blockName, ox, oy, oz);
            }

            LOGGER.info("Loaded {} blocks for model '{}'", STRUCTURE_PLACEMENTS.size(), modelName);

        } catch (Exception e) {
            // Any exception stops the loop: entries registered before it stay registered, and
            // MAIN_BLOCK and MAIN_ITEM may remain null.
            LOGGER.error("Failed to load structure", e);
        }
    }

    /**
     * Returns the live list rather than a copy, in file order.
     */
    public static List<BlockPlacement> getStructurePlacements() {
        return STRUCTURE_PLACEMENTS;
    }

    /**
     * Compares references, so this is true only for the one instance stored as MAIN_BLOCK.
     */
    public static boolean isMainBlock(class_2248 block) {
        return MAIN_BLOCK == block;
    }
}
