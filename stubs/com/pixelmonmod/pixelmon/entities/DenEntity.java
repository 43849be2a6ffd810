// Stand-in for the host mod's raid den, an entity in a level.
package com.pixelmonmod.pixelmon.entities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DenEntity extends Entity {
    public DenEntity(Level level, Vec3 position) {
        super(level, position);
    }
}
