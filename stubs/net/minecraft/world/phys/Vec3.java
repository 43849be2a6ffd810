// Stand-in for Minecraft's vector of three doubles.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
