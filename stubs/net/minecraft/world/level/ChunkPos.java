// Stand-in for Minecraft's chunk position: chunks are 16 blocks wide.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
    /** The chunk's origin block. */
    public BlockPos getWorldPosition() {
        return new BlockPos(x * 16, 0, z * 16);
    }
}
