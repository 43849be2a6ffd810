// Stand-in for the host mod's species: a name, legendary or ultra beast or neither.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public class Species {
    private final String name;
    public final boolean legendary;
    public final boolean ultraBeast;

    public Species(String name, boolean legendary, boolean ultraBeast) {
        this.name = name;
        this.legendary = legendary;
        this.ultraBeast = ultraBeast;
    }

    public String getName() {
        return name;
    }
}
