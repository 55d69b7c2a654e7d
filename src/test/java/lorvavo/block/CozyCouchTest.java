/*
 * Runs the mod's common and client initializers against the stub game and checks what they set up:
 * the registered parts and item, the creative tab entry, the couch built around a placed main
 * block, seats spawned on use and removed by ticks or breaking, the turned shapes and the tint
 * colours. Initialization happens once for the whole class, while ModelPartBlock's static
 * BLOCK_TO_MAIN and SEAT_IDS maps are cleared before every test. The helpers place, use and tick
 * stand in for the game's placement, use and end-of-tick calls, and each test builds its own
 * world.
 */
package lorvavo.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import lorvavo.*;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;

class CozyCouchTest {
    static final class_2338 ORIGIN = new class_2338(0, 64, 0);
    static final class_2350 NORTH = class_2350.field_11043, SOUTH = class_2350.field_11035,
        EAST = class_2350.field_11034, WEST = class_2350.field_11039;

    /**
     * Runs once for the class: the registries and event listeners it fills are static and are not
     * reset between tests.
     */
    @BeforeAll
    static void start() {
        new CozyCouch().onInitialize();
    }

    /**
     * Both static maps are emptied so couches and seats from one test do not carry over into the
     * next.
     */
    @BeforeEach
    void forgetCouches() {
        ModelPartBlock.BLOCK_TO_MAIN.clear();
        ModelPartBlock.SEAT_IDS.clear();
    }

    /**
     * Mirrors an item placement: the block gives the state for the player's look, the state is
     * stored with flags the stub world ignores, then the placement callback runs with no placer
     * and an empty stack.
     */
    static void place(class_1937 world, class_2248 block, class_2350 look) {
        class_2680 state = block.method_9605(new class_1750(look));
        world.method_8652(ORIGIN, state, 3);
        block.method_9567(world, ORIGIN, state, null, new class_1799());
    }

    static class_1269 use(class_1937 world, class_2338 pos, class_1657 player) {
        class_2680 state = world.method_8320(pos);
        // The block at pos must be a ModelPartBlock or the cast fails; the hit result is null.
        return ((ModelPartBlock) state.method_26204()).method_55766(state, world, pos, player, null);
    }

    static void tick(class_3218 world) {
        MinecraftServer server = new MinecraftServer();
        server.worlds.add(world);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    @Test
    void startRegistersEveryPartAndTheMainItem() {
        assertEquals(20, CozyCouch.MODEL_BLOCKS.size());
        CozyCouch.MODEL_BLOCKS.forEach((name, block) -> assertSame(block,
            class_7923.field_41175.entries.get(class_2960.method_60655(CozyCouch.MOD_ID, name))));
        assertSame(CozyCouch.MODEL_BLOCKS.get("cozy_couch"), CozyCouch.MAIN_BLOCK);
        class_1747 item = (class_1747) class_7923.field_41178.entries.get(class_2960.method_60655(CozyCouch.MOD_ID, "cozy_couch"));
        assertSame(CozyCouch.MAIN_BLOCK, item.block);
        // The couch item does not stack, unlike the stub default of 64.
        assertEquals(1, item.settings.maxCount);
    }

    @Test
    void creativeTabGetsTheMainItem() {
        FabricItemGroupEntries tab = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(tab);
        assertEquals(List.of(CozyCouch.MAIN_ITEM), tab.items);
    }

    @Test
    void placingBuildsTheCouchTurnedToThePlayer() {
        // back_1's spot for each couch facing, which is opposite the look: looking NORTH, the
        // couch faces SOUTH and back_1 is expected at (-1, 65, -3).
        Map<class_2350, class_2338> back1 = Map.of(NORTH, new class_2338(1, 65, 3), SOUTH, new class_2338(-1, 65, -3),
            EAST, new class_2338(-3, 65, 1), WEST, new class_2338(3, 65, -1));
        for (class_2350 look : class_2350.values()) {
            class_3218 world = new class_3218();
            place(world, CozyCouch.MAIN_BLOCK, look);
            assertEquals(20, world.blocks.size());
            world.blocks.values().forEach(state -> assertEquals(look.method_10153(), state.method_11654(ModelPartBlock.FACING)));
            assertSame(CozyCouch.MODEL_BLOCKS.get("back_1"), world.method_8320(back1.get(look.method_10153())).method_26204());
        }
    }

    @Test
    void usingAPartSeatsThePlayerAtTheCentreOfTheTurnedBase() {
        class_3218 world = new class_3218();
        class_1657 player = new class_1657(world);
        place(world, CozyCouch.MAIN_BLOCK, WEST);
        // With BLOCK_TO_MAIN empty, use must still find the couch and key the seat by ORIGIN.
        ModelPartBlock.BLOCK_TO_MAIN.clear(); // as after a reload
        assertEquals(class_1269.field_5812, use(world, new class_2338(-3, 65, 3), player));
        class_1297 seat = player.vehicle;
        assertSame(seat, world.method_8469(ModelPartBlock.SEAT_IDS.get(ORIGIN)));
        // Looking WEST, the seat is expected at x -1, z 2 and y 64.75, which is 0.75 above the
        // main block's floor, the seat box height checked in the shapes test.
        assertEquals(List.of(-1.0, 64.75, 2.0), List.of(seat.method_23317(), seat.method_23318(), seat.method_23321()));
        assertTrue(seat.invisible && seat.silent && seat.noGravity && seat.invulnerable);
        assertEquals(Set.of("cozy_couch_seat"), seat.tags);
        // The stub server world calls the old block's replacement hook here, and that hook must
        // discard the seat.
        world.method_8652(ORIGIN, class_2248.AIR.method_9564(), 3);
        assertTrue(seat.removed);
    }

    @Test
    void tickDiscardsEmptySeatsAndForgetsLostOnes() {
        class_3218 world = new class_3218();
        class_1657 player = new class_1657(world);
        place(world, CozyCouch.MAIN_BLOCK, NORTH);
        use(world, ORIGIN, player);
        class_1297 seat = player.vehicle;
        tick(world);
        assertFalse(seat.removed);
        player.dismount();
        tick(world);
        assertTrue(seat.removed);
        assertTrue(ModelPartBlock.SEAT_IDS.isEmpty());

        // No entity has id -1, because the stub counter hands out ids from 1, so the tick must
        // drop this lost entry.
        ModelPartBlock.SEAT_IDS.put(ORIGIN, -1);
        tick(world);
        assertTrue(ModelPartBlock.SEAT_IDS.isEmpty());
    }

    @Test
    void breakingTheMainBlockRemovesItsSeat() {
        class_3218 world = new class_3218();
        class_1657 player = new class_1657(world);
        place(world, CozyCouch.MAIN_BLOCK, NORTH);
        use(world, new class_2338(0, 64, -1), player);
        class_1297 seat = player.vehicle;
        world.method_8652(ORIGIN, class_2248.AIR.method_9564(), 3);
        assertTrue(seat.removed);
        // Removing the seat dismounted the player, and with the couch broken the same part no
        // longer seats anyone.
        assertFalse(player.method_5765());
        assertEquals(class_1269.field_5811, use(world, new class_2338(0, 64, -1), player));
    }

    @Test
    void shapesAreTheDataBoxesTurnedToTheFacing() {
        ModelPartBlock back = (ModelPartBlock) CozyCouch.MODEL_BLOCKS.get("back_0");
        // The same slab, 0.625 high and 0.375 deep, sits against a different side for each facing:
        // z 0.625 to 1 for NORTH, z 0 to 0.375 for SOUTH.
        Map<class_2350, List<Double>> boxes = Map.of(NORTH, List.of(0.0, 0.0, 0.625, 1.0, 0.625, 1.0),
            SOUTH, List.of(0.0, 0.0, 0.0, 1.0, 0.625, 0.375), EAST, List.of(0.0, 0.0, 0.0, 0.375, 0.625, 1.0),
            WEST, List.of(0.625, 0.0, 0.0, 1.0, 0.625, 1.0));
        boxes.forEach((facing, box) -> {
            class_2680 state = back.method_9564().method_11657(ModelPartBlock.FACING, facing);
            assertEquals(List.of(box), back.method_9530(state, null, ORIGIN, null).boxes());
            assertEquals(List.of(box), back.method_9549(state, null, ORIGIN, null).boxes());
        });
        ModelPartBlock seat = (ModelPartBlock) CozyCouch.MODEL_BLOCKS.get("seat_1_2");
        // The default state faces NORTH, the first facing in the stub; the seat box fills the
        // whole footprint to 0.75 high.
        assertEquals(List.of(0.0, 0.0, 0.0, 1.0, 0.75, 1.0), seat.method_9530(seat.method_9564(), null, ORIGIN, null).boxes().get(0));
    }

    @Test
    void clientGivesEveryPartItsColour() {
        new CozyCouchClient().onInitializeClient();
        for (class_2248 block : CozyCouch.MODEL_BLOCKS.values()) {
            ColorProviderRegistry.BlockColorProvider colors = ColorProviderRegistry.BLOCK.get(block);
            // Tint -1 is expected to give white, and tint 2 the value 2.
            assertEquals(0xFFFFFF, colors.getColor(block.method_9564(), null, ORIGIN, -1));
            assertEquals(2, colors.getColor(block.method_9564(), null, ORIGIN, 2));
        }
    }

    @Test
    void placementBuildsOnlyFromTheMainBlockOnTheServerAroundTakenSpots() {
        class_3218 world = new class_3218();
        class_2680 other = new class_2248(class_4970.class_2251.method_9637()).method_9564();
        // Looking SOUTH, the couch faces NORTH, so back_1 would go at (1, 65, 3); the block
        // already there must stay, and the count of 20 is that block plus 19 parts.
        world.method_8652(new class_2338(1, 65, 3), other, 3);
        place(world, CozyCouch.MAIN_BLOCK, SOUTH);
        assertEquals(20, world.blocks.size());
        assertSame(other, world.method_8320(new class_2338(1, 65, 3)));

        class_1937 client = new class_1937(true);
        place(client, CozyCouch.MAIN_BLOCK, SOUTH);
        class_3218 server = new class_3218();
        place(server, CozyCouch.MODEL_BLOCKS.get("seat_1_1"), SOUTH);
        // Neither a client world nor a part other than the main block builds anything, so each
        // world holds only the block placed.
        assertEquals(1, client.blocks.size());
        assertEquals(1, server.blocks.size());
    }

    @Test
    void useSeatsOnlyAFreePlayerOnAPlacedCouchAndReusesAnEmptySeat() {
        class_1937 client = new class_1937(true);
        client.method_8652(ORIGIN, CozyCouch.MAIN_BLOCK.method_9564(), 3);
        // On a client, use reports success but spawns no seat.
        assertEquals(class_1269.field_5812, use(client, ORIGIN, new class_1657(client)));
        assertTrue(client.entities.isEmpty());

        class_3218 world = new class_3218();
        world.method_8652(ORIGIN, CozyCouch.MODEL_BLOCKS.get("seat_1_1").method_9564(), 3);
        class_1657 player = new class_1657(world), second = new class_1657(world), rider = new class_1657(world);
        // A lone part, with no couch placed from the main block, passes.
        assertEquals(class_1269.field_5811, use(world, ORIGIN, player));
        place(world, CozyCouch.MAIN_BLOCK, SOUTH);
        rider.method_5804(player);
        assertEquals(class_1269.field_5811, use(world, ORIGIN, rider));
        rider.dismount();
        use(world, ORIGIN, player);
        // The one seat is taken, so a second player passes until it is free.
        assertEquals(class_1269.field_5811, use(world, ORIGIN, second));
        player.dismount();
        assertEquals(class_1269.field_5812, use(world, ORIGIN, second));
        assertEquals(List.of(second), List.copyOf(world.entities.values()).get(0).passengers);
        assertEquals(1, world.entities.size());
    }
}
