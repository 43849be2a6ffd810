// Stand-in for the host mod's spawn event: the spawn action about to run.
package com.pixelmonmod.pixelmon.api.events.spawning;

import com.pixelmonmod.pixelmon.api.spawning.SpawnAction;
import net.neoforged.bus.api.Event;

public class SpawnEvent extends Event {
    public final SpawnAction action;

    public SpawnEvent(SpawnAction action) {
        this.action = action;
    }
}
