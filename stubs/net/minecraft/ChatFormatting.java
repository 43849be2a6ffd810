// Stand-in for Minecraft's chat colours (Minecraft is not served here): only the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, DARK_AQUA, DARK_GREEN, DARK_PURPLE, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
