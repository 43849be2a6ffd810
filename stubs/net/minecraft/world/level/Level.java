// Stand-in for Minecraft's level: a dimension with one biome and the block states placed in it.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new Block().defaultBlockState();
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(ResourceLocation dimension, ResourceLocation biome) {
        this.dimension = new ResourceKey<>(dimension);
        this.biome = new Holder<>(new Biome(), new ResourceKey<>(biome));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Every position gets the one biome given to the constructor, unlike Minecraft, where
        // biomes vary by position.
        return biome;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos) == AIR;
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
