/*
 * Point with a mutable weight and a Detection; equality ignores both.
 */
package finder;

public final class TaggedPoint extends Point2 {
    public int weight;
    public final Detection edge;

    public TaggedPoint(int x, int y, Detection edge) {
        super(x, y);
        this.edge = edge;
    }
}
