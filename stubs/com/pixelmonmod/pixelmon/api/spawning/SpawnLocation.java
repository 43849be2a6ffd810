// Stand-in for the host mod's spawn location: a position in a level, and the biome there.
package com.pixelmonmod.pixelmon.api.spawning;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

public class SpawnLocation {
    public final Location location;
    public final Holder<Biome> biome;

    public SpawnLocation(Level world, Vec3 pos) {
        this.location = new Location(world, pos);
        this.biome = world.getBiome(new BlockPos((int) pos.x(), (int) pos.y(), (int) pos.z()));
    }

    public static class Location {
        public final Level world;
        public final Vec3 pos;

        public Location(Level world, Vec3 pos) {
            this.world = world;
            this.pos = pos;
        }
    }
}
