// Stand-in for the host mod's legendary spawn events: the legendary species and its spawn action.
package com.pixelmonmod.pixelmon.api.events.spawning;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.spawning.SpawnAction;
import net.neoforged.bus.api.Event;

public class LegendarySpawnEvent {
    public static class DoSpawn extends Event {
        private final Species legendary;
        public final SpawnAction action;

        public DoSpawn(Species legendary, SpawnAction action) {
            this.legendary = legendary;
            this.action = action;
        }

        public Species getLegendary() {
            return legendary;
        }
    }
}
