/*
 * Loads the mod afresh for each test, with Ash and Misty in one overworld level and Brock in a
 * nether level as the server's players. Each test posts events on the NeoForge and Pixelmon buses
 * and checks the exact text and click command each player captured. unload unregisters the mod
 * from both static buses, so handlers from earlier tests never add duplicate messages. Most checks
 * go through line, which also asserts that exactly one message arrived. The Zygarde cases run
 * through ExampleHost.zygardeSpawnOn.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.mixin.ZygardeCellsListenerMixin;
import com.google.gson.Gson;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod loaded as the example host loads it, with players in two dimensions. */
class broadcastpixelmonModTest {
    /**
     * Default states of the registry's cell and core blocks; placing these is reported, while a
     * new Block's default state is not.
     */
    private static final BlockState CELL = BlockRegistration.ZYGARDE_CELL.value().defaultBlockState();
    private static final BlockState CORE = BlockRegistration.ZYGARDE_CORE.value().defaultBlockState();
    /**
     * Instance fields: JUnit builds a new test instance for each method, so every test starts with
     * new levels and empty message lists.
     */
    private final ServerLevel overworld = level("overworld", "plains");
    /**
     * Ash is the nearest overworld player to the spawns at (12.7,64,-3.6), about 14 blocks off,
     * while Misty is about 277 away.
     */
    private final ServerPlayer ash = new ServerPlayer("Ash", overworld, new Vec3(10, 64, 10));
    private final ServerPlayer misty = new ServerPlayer("Misty", overworld, new Vec3(200, 64, 200));
    // Closer to the spawns below by raw coordinates than Ash, but in another dimension.
    private final ServerPlayer brock = new ServerPlayer("Brock", level("the_nether", "nether_wastes"), new Vec3(12, 64, -3));
    private final List<ServerPlayer> players = List.of(ash, misty, brock);
    private final ModContainer container = new ModContainer();
    private broadcastpixelmonMod mod;

    @BeforeEach
    void load() {
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().getPlayers().addAll(players);
        // Each test installs its own server as the current one, holding this test's three players.
        ServerLifecycleHooks.handleServerAboutToStart(server);
        mod = new broadcastpixelmonMod(BusBuilder.builder().build(), container);
    }

    @AfterEach
    void unload() {
        // Both buses are static and outlive the test; without this, every earlier mod instance
        // would handle events too and line would see extra messages.
        Pixelmon.EVENT_BUS.unregister(mod);
        NeoForge.EVENT_BUS.unregister(mod);
    }

    @Test
    void startRegistersTheConfigAndTheHandlersOnBothBuses() {
        assertSame(Config.SPEC, container.configs.get(ModConfig.Type.COMMON));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(ash));
        Pixelmon.EVENT_BUS.post(new StartRaidEvent(new DenEntity(overworld, new Vec3(0, 64, 0)), pixelmon("Zapdos", true, false, false, null, true)));
        // One greeting plus one raid broadcast, so handlers must sit on both buses.
        assertEquals(2, ash.messages.size());
    }

    @Test
    void modsTomlNamesTheModAndAMixinConfigListingTheMixin() throws Exception {
        String toml = resource("META-INF/neoforge.mods.toml");
        assertTrue(toml.contains("modId=\"" + broadcastpixelmonMod.class.getAnnotation(Mod.class).value() + "\""));
        // Takes the file named in the first [[mixins]] entry; \s* lets the config line follow on
        // the next line.
        Matcher mixins = Pattern.compile("\\[\\[mixins]]\\s*config=\"([^\"]+)\"").matcher(toml);
        assertTrue(mixins.find());
        Map<?, ?> config = new Gson().fromJson(resource(mixins.group(1)), Map.class);
        // The mixin must be the first entry of the config's mixins list, named relative to the
        // config's package.
        assertEquals(ZygardeCellsListenerMixin.class.getName(), config.get("package") + "." + ((List<?>) config.get("mixins")).get(0));
    }

    @Test
    void joinGreetsAServerPlayerAndNoOtherEntity() {
        // A plain Entity logging in is ignored; only a ServerPlayer is greeted.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new Entity(overworld, new Vec3(0, 64, 0))));
        assertNothingSent();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(misty));
        assertEquals("📢 BroadcastPixelmon v1.0.4 | Created by ModAuthor", line(misty));
        assertTrue(ash.messages.isEmpty());
    }

    @Test
    void legendarySpawnReachesEveryPlayerNamingTheNearestInItsDimension() {
        Species mewtwo = new Species("Mewtwo", true, false);
        // Brock's raw coordinates are under a block away, but his level differs, so Ash, about 14
        // blocks off, is named; x:12 and z:-3 show coordinates cut toward zero, since flooring
        // -3.6 would give -4.
        Pixelmon.EVENT_BUS.post(new LegendarySpawnEvent.DoSpawn(mewtwo, ExampleHost.spawn(overworld, new Vec3(12.7, 64, -3.6), new Pokemon(mewtwo, false), null)));
        for (ServerPlayer player : players) {
            assertEquals("✨ [Legendary] Mewtwo has spawned near to: Ash at [x:12 y:64 z:-3] in plains", line(player));
            // Each recipient's command carries their own name, and the dimension is written
            // namespace:path.
            assertEquals("/jm waypoint temp create Mewtwo minecraft:overworld 12 64 -3 blue " + player.getName().getString() + " true", command(player));
        }
        assertEquals("Click to create waypoint!", ExampleHost.link(ash.messages.get(0)).getStyle().hoverEvent().value().getString());
        clear();

        ServerLevel end = level("the_end", "the_end");
        Pixelmon.EVENT_BUS.post(new LegendarySpawnEvent.DoSpawn(mewtwo, ExampleHost.spawn(end, new Vec3(0, 64, 0), new Pokemon(mewtwo, false), null)));
        // No player is in the end level, so the name reads nobody, and the biome is the spawn
        // location's biome path.
        assertEquals("✨ [Legendary] Mewtwo has spawned near to: nobody at [x:0 y:64 z:0] in the_end", line(brock));
    }

    @Test
    void specialSpawnsGetTheirOwnPrefixAndOrdinaryOnesNone() {
        assertEquals("⭐ [Shiny] Pikachu has spawned near to: Ash at [x:12 y:64 z:-3] in plains",
                spawnLine(pixelmon("Pikachu", false, false, true, null, false)));
        // Shiny and ultra beast combine into one tag with both emoji.
        assertTrue(spawnLine(pixelmon("Nihilego", false, true, true, null, false)).startsWith("⭐🌀 [Shiny Ultra Beast] Nihilego has spawned"));
        assertTrue(spawnLine(pixelmon("Zapdos", true, false, false, null, true)).startsWith("⚔️ [Raid Legendary] Zapdos has spawned"));
        assertTrue(spawnLine(pixelmon("Buzzwole", false, true, false, null, false)).startsWith("🌀 [Ultra Beast] Buzzwole has spawned"));
        assertNull(spawnLine(pixelmon("Pidgey", false, false, false, null, false)));
        assertNull(spawnLine(pixelmon("Snorlax", false, false, false, null, true)));
        assertNull(spawnLine(new Entity(overworld, new Vec3(0, 64, 0))));

        // The boss tier tag takes the tier's colour, white for a tier that is not listed.
        assertTrue(spawnLine(pixelmon("Gyarados", false, false, false, "enum.trainerBoss.epic", false)).startsWith("💀 [Boss] [epic] Gyarados has spawned"));
        assertEquals(ChatFormatting.LIGHT_PURPLE, bossTierColor());
        assertTrue(spawnLine(pixelmon("Gyarados", false, false, false, "enum.trainerBoss.spooky", false)).startsWith("💀 [Boss] [spooky] Gyarados"));
        assertEquals(ChatFormatting.WHITE, bossTierColor());
    }

    @Test
    void legendaryRaidStartIsBroadcastAndOtherRaidsAreNot() {
        DenEntity den = new DenEntity(overworld, new Vec3(20.9, 65, 30));
        // Snorlax is a raid Pokémon but not legendary, so its raid start is not broadcast.
        Pixelmon.EVENT_BUS.post(new StartRaidEvent(den, pixelmon("Snorlax", false, false, false, null, true)));
        assertNothingSent();
        Pixelmon.EVENT_BUS.post(new StartRaidEvent(den, pixelmon("Zapdos", true, false, false, null, true)));
        // The den at (20.9,65,30) prints as x:20; Ash, about 23 blocks off, is named, Brock in the
        // nether still receives it, and raid lines carry no biome.
        assertEquals("⚔️ [Raid Legendary] Zapdos raid started near to: Ash at [x:20 y:65 z:30]", line(brock));
        assertEquals("/jm waypoint temp create Zapdos minecraft:overworld 20 65 30 blue Brock true", command(brock));
    }

    @Test
    void placedZygardeCellOrCoreOnAServerLevelIsBroadcast() {
        BlockPos pos = new BlockPos(5, 70, -9);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(overworld, pos, new Block().defaultBlockState()));
        // A Level that is not a ServerLevel is ignored even with the cell block.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new Level(overworld.dimension().location(), new ResourceLocation("minecraft", "plains")), pos, CELL));
        assertNothingSent();

        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(overworld, pos, CELL));
        assertEquals("⬡ [Zygarde Cell] has spawned at [x:5 y:70 z:-9] in plains", line(ash));
        // Placed cells give a blue waypoint and a bare dimension path, overworld, where spawn
        // commands use minecraft:overworld.
        assertEquals("/jm waypoint temp create Zygarde overworld 5 70 -9 blue Misty true", command(misty));
        clear();
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(overworld, pos, CORE));
        assertEquals("⬢ [Zygarde Core] has spawned at [x:5 y:70 z:-9] in plains", line(brock));
    }

    @Test
    void naturalZygardeSpawnNamesThePlayerItSpawnedFor() throws Exception {
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(2, 3), overworld);
        BlockPos pos = new BlockPos(5, 70, 9);
        // Chunk (2,3) with offset (5,70,9) lands at (2*16+5, 70, 3*16+9) = (37,70,57), the spot
        // the message and command report.
        ExampleHost.zygardeSpawnOn(chunk, pos, Direction.UP, misty);
        assertEquals("⬡ [Zygarde Cell] has spawned near to: Misty at [x:37 y:70 z:57] in plains", line(ash));
        // Natural spawns use a green waypoint, placed blocks a blue one.
        assertEquals("/jm waypoint temp create Zygarde overworld 37 70 57 green Ash true", command(ash));
        clear();

        // With a core already at the spot the spawner places nothing, and the handler reports the
        // core it finds.
        overworld.setBlockAndUpdate(new BlockPos(37, 70, 57), CORE);
        ExampleHost.zygardeSpawnOn(chunk, pos, Direction.UP, misty);
        assertEquals("⬢ [Zygarde Core] has spawned near to: Misty at [x:37 y:70 z:57] in plains", line(brock));
        clear();

        overworld.setBlockAndUpdate(new BlockPos(37, 70, 57), new Block().defaultBlockState());
        ExampleHost.zygardeSpawnOn(chunk, pos, Direction.UP, misty);
        assertNothingSent();
    }

    private static ServerLevel level(String dimension, String biome) {
        return new ServerLevel(new ResourceLocation("minecraft", dimension), new ResourceLocation("minecraft", biome));
    }

    private PixelmonEntity pixelmon(String name, boolean legendary, boolean ultraBeast, boolean shiny, String bossTier, boolean raid) {
        // Every such entity sits at (0,64,0), yet spawn lines show x:12 y:64 z:-3, so the reported
        // position comes from the spawn location, not the entity.
        return new PixelmonEntity(overworld, new Vec3(0, 64, 0), new Pokemon(new Species(name, legendary, ultraBeast), shiny),
                bossTier == null ? null : new PixelmonEntity.BossTier(bossTier), raid);
    }

    /** Spawns the entity in the overworld and gives the line Ash receives, or null when no one gets any. */
    private String spawnLine(Entity entity) {
        // Cleared first so messages from earlier spawns in the same test don't break line.
        clear();
        Vec3 pos = new Vec3(12.7, 64, -3.6);
        Pixelmon.EVENT_BUS.post(new SpawnEvent(new SpawnAction(entity, new SpawnLocation(overworld, pos))));
        // When Ash got nothing, every player must have got nothing, or the check fails.
        if (ash.messages.isEmpty()) {
            assertNothingSent();
            return null;
        }
        // Brock, in another level, must get the same text as Ash.
        assertEquals(line(ash), line(brock));
        return line(ash);
    }

    private ChatFormatting bossTierColor() {
        // The tier tag is read as the second sibling of the first sibling, so this depends on how
        // the message is nested.
        return ash.messages.get(0).getSiblings().get(0).getSiblings().get(1).getStyle().color();
    }

    private static String line(ServerPlayer player) {
        // Every caller thus also asserts that exactly one message arrived.
        assertEquals(1, player.messages.size());
        return player.messages.get(0).getString();
    }

    private static String command(ServerPlayer player) {
        // Fails with a NullPointerException if the first message has no linked part.
        return ExampleHost.link(player.messages.get(0)).getStyle().clickEvent().value();
    }

    private void assertNothingSent() {
        players.forEach(player -> assertTrue(player.messages.isEmpty(), player.getName().getString()));
    }

    private void clear() {
        players.forEach(player -> player.messages.clear());
    }

    private String resource(String name) throws Exception {
        // The leading slash resolves the name from the classpath root; a missing resource gives a
        // null stream and a NullPointerException.
        return new String(getClass().getResourceAsStream("/" + name).readAllBytes(), StandardCharsets.UTF_8);
    }
}
