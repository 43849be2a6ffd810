/*
 * Drives the mod with no game running. It builds a server whose player list holds Ash and Misty in
 * an overworld level and Brock in a nether level, constructs broadcastpixelmonMod, and posts a
 * fixed series of login, spawn, raid and block-place events on the NeoForge and Pixelmon buses.
 * After each event it prints every player's received messages, with the click command of any
 * linked part, and then clears them. The Zygarde step skips the buses and calls the spawner and
 * the mixin handler by reflection. The tests reuse spawn, link and zygardeSpawnOn.
 */
package com.example.examplemod;

import com.example.examplemod.mixin.ZygardeCellsListenerMixin;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.raids.StartRaidEvent;
import com.pixelmonmod.pixelmon.api.events.spawning.LegendarySpawnEvent;
import com.pixelmonmod.pixelmon.api.events.spawning.SpawnEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.spawning.SpawnAction;
import com.pixelmonmod.pixelmon.api.spawning.SpawnLocation;
import com.pixelmonmod.pixelmon.entities.DenEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.init.registry.BlockRegistration;
import com.pixelmonmod.pixelmon.listener.ZygardeCellsListener;
import java.lang.reflect.Method;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The example host: it plays the part of the server, the loader and the host mod with the
 * stand-ins in stubs/, loads the mod as the loader does, posts the host's events and prints each
 * message each player receives, with the command behind its link.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        // Makes this server the one ServerLifecycleHooks reports as current; players added
        // afterwards still count because getPlayers hands back the server's own live list.
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ServerLevel overworld = new ServerLevel(new ResourceLocation("minecraft", "overworld"), new ResourceLocation("minecraft", "plains"));
        ServerLevel nether = new ServerLevel(new ResourceLocation("minecraft", "the_nether"), new ResourceLocation("minecraft", "nether_wastes"));
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        players.add(new ServerPlayer("Ash", overworld, new Vec3(100, 64, 100)));
        players.add(new ServerPlayer("Misty", overworld, new Vec3(-40, 70, 25)));
        // Brock's level differs from the overworld one, so the tests show he is never named
        // nearest to an overworld spawn, though he still receives each broadcast.
        players.add(new ServerPlayer("Brock", nether, new Vec3(0, 64, 0)));

        // Building the mod is the whole load step; the tests show its constructor registers the
        // config and handlers on both buses.
        new broadcastpixelmonMod(BusBuilder.builder().build(), new ModContainer());

        for (ServerPlayer player : players) post(players, NeoForge.EVENT_BUS, new PlayerEvent.PlayerLoggedInEvent(player));
        Species mewtwo = new Species("Mewtwo", true, false);
        // Misty, about 28 blocks away, is nearer than Ash at about 132, and the tests show
        // coordinates cut toward zero, giving x:-12 y:68 z:30.
        post(players, Pixelmon.EVENT_BUS, new LegendarySpawnEvent.DoSpawn(mewtwo, spawn(overworld, new Vec3(-12.5, 68, 30.2), new Pokemon(mewtwo, false), null)));
        post(players, Pixelmon.EVENT_BUS, new SpawnEvent(spawn(overworld, new Vec3(90, 63, 80), new Pokemon(new Species("Pikachu", false, false), true), null)));
        post(players, Pixelmon.EVENT_BUS, new SpawnEvent(spawn(nether, new Vec3(5, 40, 5), new Pokemon(new Species("Magmar", false, false), false), new PixelmonEntity.BossTier("enum.trainerBoss.epic"))));
        // An ordinary spawn, which the tests show sends nothing, so its block prints only the
        // header.
        post(players, Pixelmon.EVENT_BUS, new SpawnEvent(spawn(overworld, new Vec3(0, 64, 0), new Pokemon(new Species("Pidgey", false, false), false), null)));
        PixelmonEntity zapdos = new PixelmonEntity(overworld, new Vec3(10, 64, 10), new Pokemon(new Species("Zapdos", true, false), false), null, true);
        post(players, Pixelmon.EVENT_BUS, new StartRaidEvent(new DenEntity(overworld, new Vec3(10, 64, 10)), zapdos));
        post(players, NeoForge.EVENT_BUS, new BlockEvent.EntityPlaceEvent(overworld, new BlockPos(20, 65, -7), BlockRegistration.ZYGARDE_CELL.value().defaultBlockState()));

        System.out.println("-- ZygardeCellsListener.spawnOn");
        // Chunk (2,3) with offset (5,70,9) puts the cell at (2*16+5, 70, 3*16+9) = (37,70,57), as
        // the tests assert.
        zygardeSpawnOn(new ChunkAccess(new ChunkPos(2, 3), overworld), new BlockPos(5, 70, 9), Direction.UP, players.get(0));
        // Needed because zygardeSpawnOn goes around post, which is what prints.
        print(players);
    }

    static SpawnAction spawn(ServerLevel level, Vec3 pos, Pokemon pokemon, PixelmonEntity.BossTier bossTier) {
        return new SpawnAction(new PixelmonEntity(level, pos, pokemon, bossTier, false), new SpawnLocation(level, pos));
    }

    /** The host's spawner runs, then the mod's handler, as Mixin injects it at the TAIL of spawnOn. */
    static void zygardeSpawnOn(ChunkAccess chunk, BlockPos pos, Direction facing, ServerPlayer player) throws ReflectiveOperationException {
        // Runs first so the cell is already placed when the handler inspects the spot; if the spot
        // is filled the spawner leaves it and the handler reports whatever block is there.
        ZygardeCellsListener.spawnOn(chunk, pos, facing, player);
        Method handler = ZygardeCellsListenerMixin.class.getDeclaredMethod("onSpawnOn",
                ChunkAccess.class, BlockPos.class, Direction.class, ServerPlayer.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The null receiver works only because the handler is static; the CallbackInfo given is
        // not cancellable.
        handler.invoke(null, chunk, pos, facing, player, new CallbackInfo("spawnOn", false));
    }

    /** The first part of a message that carries a link, or null. */
    static Component link(Component message) {
        if (message.getStyle().clickEvent() != null) return message;
        // Searches depth first, the message itself and then each sibling with its own siblings in
        // order, so the first linked part in reading order wins; null when no part has a click
        // event.
        return message.getSiblings().stream().map(ExampleHost::link).filter(link -> link != null).findFirst().orElse(null);
    }

    private static void post(List<ServerPlayer> players, IEventBus bus, Event event) {
        System.out.println("-- " + event.getClass().getSimpleName());
        // Handlers run inside post, so every message is already stored when print runs next.
        bus.post(event);
        print(players);
    }

    private static void print(List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            for (Component message : player.messages) {
                System.out.println("  " + player.getName().getString() + " <- " + message.getString());
                Component link = link(message);
                if (link != null) System.out.println("      link runs: " + link.getStyle().clickEvent().value());
            }
            // Clearing makes the next block show only messages sent after this print.
            player.messages.clear();
        }
    }
}
