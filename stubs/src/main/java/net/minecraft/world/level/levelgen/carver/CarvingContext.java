// Stand-in for Minecraft's CarvingContext: the bottom of the world that carvers resolve heights against.
package net.minecraft.world.level.levelgen.carver;

public class CarvingContext {
    private final int minGenY;

    public CarvingContext(int minGenY) {
        this.minGenY = minGenY;
    }

    public int getMinGenY() {
        return this.minGenY;
    }
}
