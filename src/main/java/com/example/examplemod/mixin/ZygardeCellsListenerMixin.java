/*
 * Announces Zygarde cell and core spawns in chat by hooking the end of Pixelmon's
 * ZygardeCellsListener.spawnOn. After that method runs, it reads back the block at the spawn
 * position and stops unless the block is a Zygarde cell or core. It then sends every online player
 * a message naming the player passed to spawnOn, with the biome and a clickable coordinate link
 * that runs a "/jm waypoint temp create" command.
 */
package com.example.examplemod.mixin;

import com.pixelmonmod.pixelmon.init.registry.BlockRegistration;
import com.pixelmonmod.pixelmon.listener.ZygardeCellsListener;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap false, the target class and method names are used exactly as written.
 */
@Mixin(value = ZygardeCellsListener.class, remap = false)
public class ZygardeCellsListenerMixin {

    /**
     * TAIL injection runs after spawnOn's own body, so any block it placed is already in the level
     * when read below.
     */
    @Inject(method = "spawnOn", at = @At("TAIL"))
    private static void onSpawnOn(ChunkAccess chunk, BlockPos pos, Direction facing, ServerPlayer player, CallbackInfo ci) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there is no player list to message.
        if (server == null) return;

        // The chunk's world origin is offset by pos, e.g. chunk origin (32, 0, -16) plus pos (5,
        // 64, 3) gives (37, 64, -13).
        BlockPos worldPos = chunk.getPos().getWorldPosition().offset(pos);
        ServerLevel level = player.serverLevel();
        
        Block block = level.getBlockState(worldPos).getBlock();
        boolean isCell = block == BlockRegistration.ZYGARDE_CELL.value();
        boolean isCore = block == BlockRegistration.ZYGARDE_CORE.value();
        
        // Any other block at that position means nothing is announced.
        if (!isCell && !isCore) return;

        int x = worldPos.getX();
        int y = worldPos.getY();
        int z = worldPos.getZ();

        String dimension = level.dimension().location().getPath();
        // Falls back to "unknown" when the biome holder has no registry key.
        String biome = level.getBiome(worldPos).unwrapKey().map(k -> k.location().getPath()).orElse("unknown");

        server.getPlayerList().getPlayers().forEach(p -> {
            // Built for each recipient, because that recipient's name is part of the command.
            String command = "/jm waypoint temp create Zygarde " + dimension + " " + x + " " + y + " " + z + " green " + p.getName().getString() + " true";
            
            Component waypointLink = Component.literal("[x:" + x + " y:" + y + " z:" + z + "]")
                    .withStyle(Style.EMPTY
                            .withColor(ChatFormatting.AQUA)
                            .withUnderlined(true)
                            .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to create waypoint!"))));

            // Taken from the spawnOn player, so every recipient sees the same name.
            String nearestName = player.getName().getString();

            Component message;
            // The two messages differ only in symbol, label and shade of green.
            if (isCell) {
                message = Component.empty()
                        .append(Component.literal("⬡ [Zygarde Cell] ").withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)))
                        .append(Component.literal("has spawned near to: ").withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)))
                        .append(Component.literal(nearestName).withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
                        .append(Component.literal(" at ").withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)))
                        .append(waypointLink)
                        .append(Component.literal(" in " + biome).withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            } else {
                message = Component.empty()
                        .append(Component.literal("⬢ [Zygarde Core] ").withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)))
                        .append(Component.literal("has spawned near to: ").withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)))
                        .append(Component.literal(nearestName).withStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)))
                        .append(Component.literal(" at ").withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)))
                        .append(waypointLink)
                        .append(Component.literal(" in " + biome).withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_GREEN)));
            }

            // Each recipient receives their own message, including the player named in it.
            p.sendSystemMessage(message);
        });
    }
}
