/*
 * Holds one scan-row detection: an index, run counts, and two ResultPoints at x1 and x2 on row y.
 */
package finder;

import com.google.zxing.ResultPoint;

public final class Detection {
    public final int index;
    public final int[] counts;
    public final ResultPoint[] points;

    public Detection(int index, int x1, int x2, int y, int[] counts) {
        this.index = index;
        this.counts = counts;
        float fy;
        points = new ResultPoint[]{new ResultPoint(x1, fy = y), new ResultPoint(x2, fy)};
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Detection)) {
            return false;
        }
        Detection other = (Detection) o;
        // Equality uses only the index, so detections with different counts or points still match.
        return index == other.index;
    }

    @Override
    public final int hashCode() {
        return index;
    }
}
