/*
 * Implements one part of a multiblock couch. Each part carries a horizontal FACING, and its shape
 * is precomputed in four rotations. Placing the main part builds the other parts from CozyCouch's
 * placements rotated by facing, and records each part's main position in BLOCK_TO_MAIN. Using any
 * part resolves that main position and puts the player on a seat entity whose id SEAT_IDS keeps
 * per main position. Removing the main part clears its map entries and discards its seat. Both
 * maps are static, held only in memory and shared across worlds.
 */
package lorvavo.block;

import lorvavo.CozyCouch;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class ModelPartBlock extends class_2248 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    private final String modelName;
    private final class_265 northShape;
    private final class_265 southShape;
    private final class_265 eastShape;
    private final class_265 westShape;

    /**
     * Keys are part positions and values are the main position; the main block maps to itself.
     * Nothing here saves these maps, so the use handler rebuilds the main entry when it is
     * missing.
     */
    public static final Map<class_2338, class_2338> BLOCK_TO_MAIN = new HashMap<>();
    public static final Map<class_2338, Integer> SEAT_IDS = new HashMap<>();

    public static final int STRUCTURE_SIZE = 4;
    /**
     * (4 - 1) * 0.5 = 1.5 blocks from the main block's center along X and Z before the offset is
     * rotated by facing.
     */
    public static final double STRUCTURE_CENTER_OFFSET_X = (STRUCTURE_SIZE - 1) * 0.5;
    public static final double STRUCTURE_CENTER_OFFSET_Y = 2.0;
    public static final double STRUCTURE_CENTER_OFFSET_Z = (STRUCTURE_SIZE - 1) * 0.5;

    public ModelPartBlock(class_4970.class_2251 settings, String modelName) {
        this(settings, modelName, class_259.method_1077());
    }

    public ModelPartBlock(class_4970.class_2251 settings, String modelName, class_265 shape) {
        super(settings);
        this.modelName = modelName;

        // The north shape is the base, and the other three are derived from it by rotateShape.
        this.northShape = shape.method_1097();
        this.southShape = rotateShape(this.northShape, class_2350.field_11035);
        this.eastShape = rotateShape(this.northShape, class_2350.field_11034);
        this.westShape = rotateShape(this.northShape, class_2350.field_11039);

        this.method_9590(this.method_9595().method_11664()
            .method_11657(FACING, class_2350.field_11043));
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The part faces opposite to the placing player's horizontal facing, so a player looking
        // north places a south-facing part.
        return this.method_9564()
            .method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // The client answers success with no side effects, and all the work happens on the server.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        // A player who is already riding something gets a pass and is not seated again.
        if (player.method_5765()) {
            return class_1269.field_5811;
        }

        class_2338 mainPos = getMainBlockPos(pos);
        // After a reload the map is empty: find the main block from this part's offset
        for (CozyCouch.BlockPlacement placement : CozyCouch.getStructurePlacements()) {
            if (mainPos == null && placement.block() == this) {
                int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), state.method_11654(FACING));
                class_2338 origin = pos.method_10069(-rotated[0], -placement.offsetY(), -rotated[1]);
                if (CozyCouch.isMainBlock(world.method_8320(origin).method_26204())) {
                    mainPos = origin.method_10062();
                    BLOCK_TO_MAIN.put(mainPos, mainPos);
                }
            }
        }
        if (mainPos == null) {
            return class_1269.field_5811;
        }

        // The earlier client-side return means this code runs only on the server.
        class_3218 serverWorld = (class_3218) world;
        class_2680 mainState = world.method_8320(mainPos);
        // Falls back to north if the main position no longer holds a ModelPartBlock.
        class_2350 facing = class_2350.field_11043;
        if (mainState.method_26204() instanceof ModelPartBlock) {
            facing = mainState.method_11654(FACING);
        }

        double rawOffX = STRUCTURE_CENTER_OFFSET_X;
        double rawOffZ = STRUCTURE_CENTER_OFFSET_Z;

        double seatOffX, seatOffZ;
        // Rotates the same way as rotateOffset; facing east turns (1.5, 1.5) into (-1.5, 1.5).
        switch (facing) {
            case field_11035 -> { seatOffX = -rawOffX; seatOffZ = -rawOffZ; }
            case field_11034 -> { seatOffX = -rawOffZ; seatOffZ = rawOffX; }
            case field_11039 -> { seatOffX = rawOffZ; seatOffZ = -rawOffX; }
            default -> { seatOffX = rawOffX; seatOffZ = rawOffZ; }
        }

        // With the main block at (10,64,10) facing north, the seat lands at (12.0, 64.75, 12.0).
        double seatX = mainPos.method_10263() + 0.5 + seatOffX;
        double seatY = mainPos.method_10264() + 0.75;
        double seatZ = mainPos.method_10260() + 0.5 + seatOffZ;

        // A seat that still exists and is alive is reused, and if it is occupied the call passes.
        // A stale id is dropped so that a new seat is spawned below.
        Integer existingId = SEAT_IDS.get(mainPos);
        if (existingId != null) {
            class_1297 existing = world.method_8469(existingId);
            if (existing != null && existing.method_5805()) {
                if (existing.method_5782()) {
                    return class_1269.field_5811;
                }
                player.method_5804(existing);
                world.method_8396(null, pos,
                    class_3417.field_15226, class_3419.field_15245, 0.7f, 1.1f);
                spawnSitParticles(serverWorld, seatX, seatY + 0.5, seatZ);
                return class_1269.field_5812;
            }
            SEAT_IDS.remove(mainPos);
        }

        // A new seat entity is set up with four flags and the fixed custom name "cozy_couch_seat".
        class_1531 seat = new class_1531(serverWorld, seatX, seatY, seatZ);
        seat.method_5648(true);
        seat.method_5875(true);
        seat.method_5684(true);
        seat.method_5803(true);
        seat.method_5780("cozy_couch_seat");

        // The player mounts the seat and its id is recorded only if spawning succeeded; otherwise
        // the call still returns success with nothing recorded.
        if (serverWorld.method_30736(seat)) {
            player.method_5804(seat);
            SEAT_IDS.put(mainPos.method_10062(), seat.method_5628());
            world.method_8396(null, pos,
                class_3417.field_15226, class_3419.field_15245, 0.7f, 1.1f);
            spawnSitParticles(serverWorld, seatX, seatY + 0.5, seatZ);
        }

        return class_1269.field_5812;
    }

    private void spawnSitParticles(class_3218 world, double x, double y, double z) {
        for (int i = 0; i < 6; i++) {
            // Six particles are spread up to ±0.4 on X and Z and 0 to 0.3 upward.
            double ox = (world.method_8409().method_43058() - 0.5) * 0.8;
            double oy = world.method_8409().method_43058() * 0.3;
            double oz = (world.method_8409().method_43058() - 0.5) * 0.8;
            world.method_65096(class_2398.field_11204,
                x + ox, y + oy, z + oz, 1, 0, 0, 0, 0.01);
        }
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos,
                            class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        // Only the main block builds the structure, and only on the server.
        if (!world.method_8608() && CozyCouch.isMainBlock(this)) {
            class_2350 facing = state.method_11654(FACING);
            placeStructure((class_3218) world, pos, facing);
        }
    }

    private void placeStructure(class_3218 world, class_2338 origin, class_2350 facing) {
        BLOCK_TO_MAIN.put(origin.method_10062(), origin.method_10062());

        for (CozyCouch.BlockPlacement placement : CozyCouch.getStructurePlacements()) {
            // The zero offset is the main block itself, which is already in place.
            if (placement.offsetX() == 0 && placement.offsetY() == 0 && placement.offsetZ() == 0) {
                continue;
            }

            int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
            class_2338 targetPos = origin.method_10069(
                rotated[0], placement.offsetY(), rotated[1]);

            // Only replaceable positions receive a part, and occupied ones are skipped without a
            // map entry, so a structure can end up partial.
            if (world.method_8320(targetPos).method_45474()) {
                class_2680 siblingState = placement.block().method_9564()
                    .method_11657(FACING, facing);
                world.method_8652(targetPos, siblingState, 3);
                BLOCK_TO_MAIN.put(targetPos.method_10062(), origin.method_10062());
            }
        }
    }

    /**
     * Rotates about the main block: north keeps (x,z), south gives (-x,-z), east gives (-z,x) and
     * west gives (z,-x). Offset (2,1) facing east becomes (-1,2).
     */
    private int[] rotateOffset(int offsetX, int offsetZ, class_2350 facing) {
        return switch (facing) {
            case field_11035 -> new int[]{-offsetX, -offsetZ};
            case field_11034 -> new int[]{-offsetZ, offsetX};
            case field_11039 -> new int[]{offsetZ, -offsetX};
            case field_11043 -> new int[]{offsetX, offsetZ};
            default -> new int[]{offsetX, offsetZ};
        };
    }

    /**
     * Returns null for any position not recorded in this session.
     */
    public static class_2338 getMainBlockPos(class_2338 pos) {
        return BLOCK_TO_MAIN.get(pos);
    }

    private class_265 getShapeForFacing(class_2350 facing) {
        return switch (facing) {
            case field_11035 -> this.southShape;
            case field_11034 -> this.eastShape;
            case field_11039 -> this.westShape;
            default -> this.northShape;
        };
    }

    /**
     * Mirrors or rotates each box within the unit cell while Y stays unchanged; facing south, an X
     * range of 0 to 0.25 becomes 0.75 to 1.0.
     */
    private static class_265 rotateShape(class_265 shape, class_2350 facing) {
        if (facing == class_2350.field_11043 || shape.method_1110()) {
            return shape;
        }
        // A one-element array lets the lambda reassign the growing union.
        class_265[] rotated = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            double rMinX, rMaxX, rMinZ, rMaxZ;
            switch (facing) {
                case field_11035 -> { rMinX = 1.0 - maxX; rMaxX = 1.0 - minX; rMinZ = 1.0 - maxZ; rMaxZ = 1.0 - minZ; }
                case field_11034 -> { rMinX = 1.0 - maxZ; rMaxX = 1.0 - minZ; rMinZ = minX; rMaxZ = maxX; }
                case field_11039 -> { rMinX = minZ; rMaxX = maxZ; rMinZ = 1.0 - maxX; rMaxZ = 1.0 - minX; }
                default -> { rMinX = minX; rMaxX = maxX; rMinZ = minZ; rMaxZ = maxZ; }
            }
            rotated[0] = class_259.method_1084(rotated[0],
                class_259.method_1081(rMinX, minY, rMinZ, rMaxX, maxY, rMaxZ));
        });
        return rotated[0].method_1097();
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // This position's own entry is always removed. When the position was a main block, every
        // part entry pointing to it is also cleared and its seat is discarded.
        class_2338 mainPos = BLOCK_TO_MAIN.get(pos);
        BLOCK_TO_MAIN.remove(pos);

        if (mainPos != null && mainPos.equals(pos)) {
            BLOCK_TO_MAIN.values().removeIf(pos::equals);
            Integer seatId = SEAT_IDS.remove(mainPos);
            if (seatId != null) {
                class_1297 seat = world.method_8469(seatId);
                if (seat != null) {
                    seat.method_31472();
                }
            }
        }
        super.method_66388(state, world, pos, moved);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        // Both shape queries return the same precomputed shape for the state's facing.
        class_2350 facing = state.method_11654(FACING);
        return getShapeForFacing(facing);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(FACING);
        return getShapeForFacing(facing);
    }

    @Override
    protected boolean method_9579(class_2680 state) {
        return true;
    }
}
