/*
 * Immutable integer point with value equality on both coordinates.
 */
package finder;

public class Point2 {
    public final int xCoordinate;
    public final int yCoordinate;

    public Point2(int x, int y) {
        this.xCoordinate = x;
        this.yCoordinate = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Point2)) {
            return false;
        }
        Point2 other = (Point2) o;
        int x = other.xCoordinate;
        return this.xCoordinate == x && yCoordinate == other.yCoordinate;
    }

    @Override
    public final int hashCode() {
        // XOR hash: (3,5) and (5,3) collide, and every point with x == y hashes to 0.
        return xCoordinate ^ yCoordinate;
    }

    @Override
    public final String toString() {
        // Formats as x(y), e.g. 3(5).
        return xCoordinate + "(" + yCoordinate + ")";
    }
}
