package com.example.examplemod;

import net.neoforged.neoforge.common.ModConfigSpec;

// The mod's COMMON config. The mod reads no values, so the spec holds none.
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Built empty; the mod registers it as its COMMON config.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
