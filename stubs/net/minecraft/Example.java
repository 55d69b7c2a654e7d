// Stand-in for the game: starts the mod from fabric.mod.json and plays its jobs once, as Minecraft would.
package net.minecraft;

import com.google.gson.*;

import java.io.InputStreamReader;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.*;
import net.minecraft.server.MinecraftServer;

public class Example {
    public static void main(String[] args) throws Exception {
        String look = args.length > 0 ? args[0] : "north";
        class_2350 facing = null;
        for (class_2350 d : class_2350.values()) {
            facing = d.toString().equals(look) ? d : facing;
        }

        System.out.println("1. Start: the entrypoints of fabric.mod.json");
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json")))
            .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // The game runs client entrypoints only on a client; here they run after the main ones in
        // the same process.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        FabricItemGroupEntries tab = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(tab);
        class_1747 item = (class_1747) tab.items.get(0);
        System.out.println("2. Creative tab: " + tab.items.size() + " item(s); the player takes " + class_7923.field_41178.getId(item));

        System.out.println("3. The player, facing " + facing + ", places it; the couch now takes:");
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218();
        server.worlds.add(world);
        class_1657 player = new class_1657(world);
        class_2338 origin = new class_2338(0, 64, 0);
        class_2680 placed = item.block.method_9605(new class_1750(facing));
        world.method_8652(origin, placed, 3);
        item.block.method_9567(world, origin, placed, player, new class_1799());
        world.blocks.forEach((pos, state) -> System.out.println("   " + pos + " " + describe(state)));

        class_2338 part = world.blocks.keySet().stream().skip(1).findFirst().get();
        System.out.println("4. The player uses the part at " + part + ": " + use(world, part, player));
        class_1297 seat = player.vehicle;
        System.out.println("   seat at " + seat.method_23317() + " " + seat.method_23318() + " " + seat.method_23321()
            + "; it carries the player: " + seat.method_5782() + "\n   sounds: " + world.sounds + "\n   particles: " + world.particles);

        // The end-of-tick event is fired by hand here, where the game fires it after every server
        // tick.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        System.out.println("5. After a tick, the ridden seat is there: " + seat.method_5805());
        player.dismount();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        System.out.println("   the player gets off; after a tick, the seat is there: " + seat.method_5805());

        System.out.println("6. The player sits again: " + use(world, part, player) + "; the main block is broken");
        seat = player.vehicle;
        world.method_8652(origin, class_2248.AIR.method_9564(), 3);
        System.out.println("   the seat is there: " + seat.method_5805() + "; the player rides: " + player.method_5765());

        class_2680 state = world.method_8320(part);
        ColorProviderRegistry.BlockColorProvider colors = ColorProviderRegistry.BLOCK.get(state.method_26204());
        System.out.printf("7. Client colour of %s: tint -1 -> %06X, tint 2 -> %06X%n", describe(state),
            colors.getColor(state, world, part, -1), colors.getColor(state, world, part, 2));
        class_2338 back = world.blocks.keySet().stream().filter(p -> p.y() > origin.y()).findFirst().get();
        state = world.method_8320(back);
        System.out.println("   outline of " + describe(state) + ": " + state.method_26204().method_9530(state, world, back, null));
    }

    private static String describe(class_2680 state) {
        return class_7923.field_41175.getId(state.method_26204()) + " facing " + state.method_11654(class_2741.field_12481);
    }

    private static class_1269 use(class_1937 world, class_2338 pos, class_1657 player) {
        class_2680 state = world.method_8320(pos);
        return state.method_26204().method_55766(state, world, pos, player, null);
    }
}
