/*
 * Announces notable Pixelmon events to every online player as colored chat lines. Handlers on the
 * Pixelmon and NeoForge event buses react to legendary spawns, filtered Pokémon spawns, placement
 * of Zygarde cell and core blocks, and legendary raid starts. Each handler reads the event's
 * position and dimension, and three of them name the closest player in the same dimension.
 * Messages are built separately for each recipient because buildWaypointLink puts that recipient's
 * name into a clickable waypoint command. A login handler sends a one-line banner, and no state is
 * shared between handlers apart from the server each one looks up per event.
 */
package com.example.examplemod;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.raids.StartRaidEvent;
import com.pixelmonmod.pixelmon.api.events.spawning.LegendarySpawnEvent;
import com.pixelmonmod.pixelmon.api.events.spawning.SpawnEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.DenEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.init.registry.BlockRegistration;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Loaded by the mod loader under the id broadcastpixelmon; the class keeps no fields, so every
 * handler works only from its event and the current server.
 */
@Mod("broadcastpixelmon")
public class broadcastpixelmonMod {

    /**
     * Registering on both buses is needed because Pixelmon events (spawns, raids) are posted on
     * Pixelmon's bus while login and block events come from NeoForge's; each bus only calls the
     * annotated methods whose event type it posts. Config.SPEC is registered as the common config.
     */
    public broadcastpixelmonMod(IEventBus modEventBus, ModContainer modContainer) {
        Pixelmon.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Builds an underlined aqua coordinate label whose click runs a chat command as the clicking
     * player, with the given name, dimension, coordinates, the fixed colour blue, the player name
     * and a trailing true as space-separated arguments.
     */
    private Component buildWaypointLink(String name, String dimension, int x, int y, int z, String playerName) {
        String command = "/jm waypoint temp create " + name + " " + dimension + " " + x + " " + y + " " + z + " blue " + playerName + " true";
        // The label shows only the integer coordinates, for example "[x:10 y:64 z:-3]"; the hover
        // text is the only hint that it can be clicked.
        return Component.literal("[x:" + x + " y:" + y + " z:" + z + "]")
                .withStyle(Style.EMPTY
                        .withColor(ChatFormatting.AQUA)
                        .withUnderlined(true)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.literal("Click to create waypoint!"))));
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The login event carries a generic player, so only server-side players receive the banner
        // and any other player type is skipped.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.sendSystemMessage(Component.empty()
                .append(Component.literal("📢 BroadcastPixelmon ")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)))
                .append(Component.literal("v1.0.4 ")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.YELLOW)))
                .append(Component.literal("| Created by ")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY)))
                .append(Component.literal("ModAuthor")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
        );
    }

    @SubscribeEvent
    public void onLegendarySpawn(LegendarySpawnEvent.DoSpawn event) {
        // Handlers look the server up on each event, and a null result ends the handler before
        // anything is read or sent.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Species legendary = event.getLegendary();
        // Without a species there is no name to announce, so the spawn is ignored.
        if (legendary == null) return;

        String name = legendary.getName();
        // The cast truncates toward zero, so -3.7 becomes -3 and 64.9 becomes 64; these integers
        // feed both the ranking and the waypoint link.
        int x = (int) event.action.spawnLocation.location.pos.getX();
        int y = (int) event.action.spawnLocation.location.pos.getY();
        int z = (int) event.action.spawnLocation.location.pos.getZ();
        // Only the path of the biome key is shown (without its namespace), and "unknown" is used
        // when the biome holder has no registry key.
        String biome = event.action.spawnLocation.biome.unwrapKey()
                .map(k -> k.location().getPath())
                .orElse("unknown");
        // The full namespaced dimension ID is kept so it can be compared as a string against each
        // player's dimension below.
        String dimension = event.action.spawnLocation.location.world.dimension().location().toString();

        // Distances are measured from the truncated integer block coordinates, not the exact spawn
        // position. A spawn at 10.7 is measured as 10.0, and a spawn at -0.5 is measured as 0.
        // Only players in the spawn's dimension are ranked, because coordinates from another
        // dimension are not comparable. If none are present, "nobody" is shown. The ranking uses
        // squared distance, which gives the same order without a square root.
        ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.level().dimension().location().toString().equals(dimension))
                .min((a, b) -> Double.compare(a.distanceToSqr(x, y, z), b.distanceToSqr(x, y, z)))
                .orElse(null);

        // The name is resolved once, so every recipient sees the same nearest player.
        String nearestName = nearestPlayer != null ? nearestPlayer.getName().getString() : "nobody";

        // One message is built per player because the waypoint command embeds that recipient's own
        // name.
        server.getPlayerList().getPlayers().forEach(player -> {
            Component waypointLink = buildWaypointLink(name, dimension, x, y, z, player.getName().getString());
            Component message = Component.literal("✨ [Legendary] " + name + " has spawned near to: ")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD))
                    .append(Component.literal(nearestName)
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
                    .append(Component.literal(" at ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)))
                    .append(waypointLink)
                    .append(Component.literal(" in " + biome)
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)));
            player.sendSystemMessage(message);
        });
    }

    @SubscribeEvent
    public void onSpawn(SpawnEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Asking the action for its entity may create it; anything that is not a Pixelmon entity
        // ends the handler.
        if (!(event.action.getOrCreateEntity() instanceof PixelmonEntity pixelmon)) return;

        Pokemon pokemon = pixelmon.getPokemon();
        String name = pokemon.getSpecies().getName();
        boolean isBoss = pixelmon.isBossPokemon();
        boolean isUltraBeast = pokemon.isUltraBeast();
        boolean isRaid = pixelmon.isRaidPokemon();
        // A boss is never treated as shiny here, so a shiny boss is announced through the plain
        // boss branch with its tier.
        boolean isShiny = !isBoss && pokemon.isShiny();

        // Ordinary spawns are dropped early, before any location or player lookup is done.
        if (!isShiny && !isBoss && !isUltraBeast && !isRaid) return;

        int x = (int) event.action.spawnLocation.location.pos.getX();
        int y = (int) event.action.spawnLocation.location.pos.getY();
        int z = (int) event.action.spawnLocation.location.pos.getZ();
        String biome = event.action.spawnLocation.biome.unwrapKey()
                .map(k -> k.location().getPath())
                .orElse("unknown");
        String dimension = event.action.spawnLocation.location.world.dimension().location().toString();

        // Same nearest-player ranking as the legendary handler: same dimension only, squared
        // distance to the truncated coordinates, "nobody" when the dimension has no players.
        ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.serverLevel().dimension().location().toString().equals(dimension))
                .min((a, b) -> Double.compare(a.distanceToSqr(x, y, z), b.distanceToSqr(x, y, z)))
                .orElse(null);

        String nearestName = nearestPlayer != null ? nearestPlayer.getName().getString() : "nobody";

        // The prefix and body colour are chosen by the first matching branch below, so a Pokémon
        // that is both shiny and an Ultra Beast gets the shiny Ultra Beast prefix, and a shiny
        // raid legendary gets the plain shiny prefix.
        Component bossPrefix;
        ChatFormatting color;

        if (isShiny && isBoss) {
            // Strips the tier prefix from the tier name, so a name such as enum.trainerBoss.rare
            // becomes rare.
            String tierName = pixelmon.getBossTier().getName().replaceAll("enum.trainerBoss.", "");
            color = ChatFormatting.LIGHT_PURPLE;
            bossPrefix = Component.empty()
                    .append(Component.literal("⭐💀 [Shiny Boss] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.LIGHT_PURPLE)))
                    .append(Component.literal("[" + tierName + "] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
        } else if (isShiny && isUltraBeast) {
            color = ChatFormatting.YELLOW;
            bossPrefix = Component.empty()
                    .append(Component.literal("⭐🌀 [Shiny Ultra Beast] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE)));
        } else if (isShiny) {
            color = ChatFormatting.YELLOW;
            bossPrefix = Component.empty()
                    .append(Component.literal("⭐ [Shiny] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.YELLOW)));
        } else if (isBoss) {
            String tierName = pixelmon.getBossTier().getName().replaceAll("enum.trainerBoss.", "");
            // The tier colours only the bracketed tier label; the rest of the boss message stays
            // red, and tier names not listed fall back to white.
            ChatFormatting tierColor = switch (tierName) {
                case "common"    -> ChatFormatting.GRAY;
                case "uncommon"  -> ChatFormatting.GREEN;
                case "rare"      -> ChatFormatting.BLUE;
                case "epic"      -> ChatFormatting.LIGHT_PURPLE;
                case "legendary" -> ChatFormatting.GOLD;
                case "ultimate"  -> ChatFormatting.AQUA;
                case "haunted"   -> ChatFormatting.WHITE;
                case "drowned"   -> ChatFormatting.DARK_AQUA;
                default          -> ChatFormatting.WHITE;
            };
            color = ChatFormatting.RED;
            bossPrefix = Component.empty()
                    .append(Component.literal("💀 [Boss] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)))
                    .append(Component.literal("[" + tierName + "] ")
                            .withStyle(Style.EMPTY.withColor(tierColor)));
        } else if (isRaid && pokemon.isLegendary()) {
            // Reached only by raid legendaries that are neither shiny, bosses nor matched above.
            color = ChatFormatting.RED;
            bossPrefix = Component.empty()
                    .append(Component.literal("⚔️ [Raid Legendary] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
        } else if (isUltraBeast) {
            color = ChatFormatting.DARK_PURPLE;
            bossPrefix = Component.empty()
                    .append(Component.literal("🌀 [Ultra Beast] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE)));
        } else {
            // Catches raid Pokémon that are not legendary and matched no earlier branch, so they
            // are not announced.
            return;
        }

        // Each message is the chosen prefix, the species name, the nearest player in aqua, the
        // per-player waypoint link and the biome.
        server.getPlayerList().getPlayers().forEach(player -> {
            Component waypointLink = buildWaypointLink(name, dimension, x, y, z, player.getName().getString());
            Component message = Component.empty()
                    .append(bossPrefix)
                    .append(Component.literal(name + " has spawned near to: ")
                            .withStyle(Style.EMPTY.withColor(color)))
                    .append(Component.literal(nearestName)
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
                    .append(Component.literal(" at ")
                            .withStyle(Style.EMPTY.withColor(color)))
                    .append(waypointLink)
                    .append(Component.literal(" in " + biome)
                            .withStyle(Style.EMPTY.withColor(color)));
            player.sendSystemMessage(message);
        });
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Fires for any entity placing any block, so the Zygarde check right after keeps the cost
        // low for every other placement.
        Block block = event.getPlacedBlock().getBlock();

        boolean isCell = block == BlockRegistration.ZYGARDE_CELL.value();
        boolean isCore = block == BlockRegistration.ZYGARDE_CORE.value();

        if (!isCell && !isCore) return;

        // The server lookup is done only after the block is known to be a Zygarde cell or core.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        int x = event.getPos().getX();
        int y = event.getPos().getY();
        int z = event.getPos().getZ();
        String biome = event.getLevel().getBiome(event.getPos())
                .unwrapKey()
                .map(k -> k.location().getPath())
                .orElse("unknown");

        // Placements in a level that is not a server level end here, after the biome lookup has
        // already run.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        // Only the path of the dimension key goes into the waypoint command for Zygarde blocks.
        String dimension = serverLevel.dimension().location().getPath();

        server.getPlayerList().getPlayers().forEach(player -> {
            // The waypoint name is always "Zygarde" for both block kinds; only the message text
            // and colour differ.
            Component waypointLink = buildWaypointLink("Zygarde", dimension, x, y, z, player.getName().getString());
            Component message;

            // A core uses the same layout as a cell but dark green and a different symbol.
            if (isCell) {
                message = Component.empty()
                        .append(Component.literal("⬡ [Zygarde Cell] ")
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)))
                        .append(Component.literal("has spawned at ")
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)))
                        .append(waypointLink)
                        .append(Component.literal(" in " + biome)
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            } else {
                message = Component.empty()
                        .append(Component.literal("⬢ [Zygarde Core] ")
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)))
                        .append(Component.literal("has spawned at ")
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)))
                        .append(waypointLink)
                        .append(Component.literal(" in " + biome)
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)));
            }

            player.sendSystemMessage(message);
        });
    }

    @SubscribeEvent
    public void onRaidStart(StartRaidEvent event) {
        PixelmonEntity raidPixelmon = event.getRaidPixelmon();
        Pokemon pokemon = raidPixelmon.getPokemon();
        // Only raids whose Pokémon is legendary are announced; every other raid start is ignored.
        if (!pokemon.isLegendary()) return;

        String name = pokemon.getSpecies().getName();
        DenEntity den = event.getDen();
        // The den's position, truncated to integers, is used as the raid location; no biome is
        // read for raids.
        int x = (int) den.getX();
        int y = (int) den.getY();
        int z = (int) den.getZ();
        String dimension = den.level().dimension().location().toString();

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // The comparison point is rebuilt from the truncated integers, so ranking matches the
        // other handlers; players outside the den's dimension are skipped and "nobody" is used
        // when none remain.
        ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                .filter(p -> p.level().dimension().location().toString().equals(dimension))
                .min((a, b) -> Double.compare(
                        a.distanceToSqr(new Vec3(x, y, z)),
                        b.distanceToSqr(new Vec3(x, y, z))))
                .orElse(null);

        String nearestName = nearestPlayer != null ? nearestPlayer.getName().getString() : "nobody";

        // Unlike the spawn messages, the raid message ends with the waypoint link and does not
        // name a biome.
        server.getPlayerList().getPlayers().forEach(player -> {
            Component waypointLink = buildWaypointLink(name, dimension, x, y, z, player.getName().getString());
            Component message = Component.empty()
                    .append(Component.literal("⚔️ [Raid Legendary] ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)))
                    .append(Component.literal(name + " raid started near to: ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)))
                    .append(Component.literal(nearestName)
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
                    .append(Component.literal(" at ")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)))
                    .append(waypointLink);
            player.sendSystemMessage(message);
        });
    }
}
