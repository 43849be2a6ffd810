// Stand-in for the host mod's Zygarde cell spawner.
package com.pixelmonmod.pixelmon.listener;

import com.pixelmonmod.pixelmon.init.registry.BlockRegistration;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ZygardeCellsListener {
    /** Places a Zygarde cell at pos, relative to the chunk's origin, when that spot is empty. */
    public static void spawnOn(ChunkAccess chunk, BlockPos pos, Direction facing, ServerPlayer player) {
        BlockPos worldPos = chunk.getPos().getWorldPosition().offset(pos);
        Level level = chunk.getLevel();
        if (level.isEmptyBlock(worldPos)) {
            level.setBlockAndUpdate(worldPos, BlockRegistration.ZYGARDE_CELL.value().defaultBlockState());
        }
    }
}
