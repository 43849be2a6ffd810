// Stand-in for the host mod's spawn action: the entity to spawn and where.
package com.pixelmonmod.pixelmon.api.spawning;

import net.minecraft.world.entity.Entity;

public class SpawnAction {
    private final Entity entity;
    public final SpawnLocation spawnLocation;

    public SpawnAction(Entity entity, SpawnLocation spawnLocation) {
        this.entity = entity;
        this.spawnLocation = spawnLocation;
    }

    public Entity getOrCreateEntity() {
        return entity;
    }
}
