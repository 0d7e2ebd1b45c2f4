package unnamed;

/**
 * Mutable rectangle; holders change the fields in place.
 */
public final class Bounds {
    public int x, y, width, height;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bounds(Bounds other) {
        this(other.x, other.y, other.width, other.height);
    }

    /**
     * True when the point lies inside; the right and bottom edges are outside.
     */
    public final boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
