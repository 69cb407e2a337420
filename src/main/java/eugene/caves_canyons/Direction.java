package eugene.caves_canyons;

// The horizontal directions of the spiral mine access path. Kept out of the mixin package: Mixin does not remap
// field references to a mixin's nested classes, so the woven chunk generator failed verification on a nested enum.
public enum Direction {
    NORTH(0, -1),
    SOUTH(0, 1),
    WEST(-1, 0),
    EAST(1, 0);

    public final int stepX;
    public final int stepZ;

    Direction(final int stepX, final int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }
}
