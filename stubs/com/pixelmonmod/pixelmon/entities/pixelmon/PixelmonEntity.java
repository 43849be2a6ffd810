// Stand-in for the host mod's Pokémon entity: its Pokémon, its boss tier (null when not a boss)
// and whether it belongs to a raid.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PixelmonEntity extends Entity {
    private final Pokemon pokemon;
    private final BossTier bossTier;
    private final boolean raid;

    public PixelmonEntity(Level level, Vec3 position, Pokemon pokemon, BossTier bossTier, boolean raid) {
        super(level, position);
        this.pokemon = pokemon;
        this.bossTier = bossTier;
        this.raid = raid;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public boolean isBossPokemon() {
        return bossTier != null;
    }

    public boolean isRaidPokemon() {
        return raid;
    }

    public BossTier getBossTier() {
        return bossTier;
    }

    /** A boss tier, named by a translation key such as enum.trainerBoss.epic. */
    public record BossTier(String name) {
        public String getName() {
            return name;
        }
    }
}
