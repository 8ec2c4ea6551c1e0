/*
 * Helpers for row-based pattern finders: fixed-size working arrays, two adjusters that move one
 * run count by comparing float values, a ratio test on four counts, and a first-match search over
 * candidate patterns.
 */
package finder;

import com.google.zxing.NotFoundException;

import barcode.RowReader;

public abstract class PatternFinder extends RowReader {
    public final int[] counts = new int[4];
    public final int[] histogram = new int[8];
    public final float[] ratios = new float[4];
    public final float[] distances = new float[4];
    public final int[] firstHalf = new int[histogram.length / 2];
    public final int[] secondHalf = new int[histogram.length / 2];

    /**
     * Scans the first counts.length values, keeps the earliest smallest on ties, and decrements
     * the count at that index; values needs at least counts.length entries.
     */
    public static void decrementSmallest(float[] values, int[] counts) {
        int index = 0;
        float min = values[0];
        for (int i = 1; i < counts.length; i++) {
            float v = values[i];
            if (v < min) {
                index = i;
                min = v;
            }
        }
        counts[index]--;
    }

    public static void incrementLargest(float[] values, int[] counts) {
        int index = 0;
        float max = values[0];
        for (int i = 1; i < counts.length; i++) {
            float v = values[i];
            if (v > max) {
                index = i;
                max = v;
            }
        }
        counts[index]++;
    }

    public static boolean isRatioOk(int[] counts) {
        int sum = counts[0] + counts[1];
        // Share of the first two runs in the total; {5,5,1,1} gives 10/12 ≈ 0.833, inside the
        // window, while an all-zero total gives NaN and fails.
        float ratio = (float) sum / (counts[2] + sum + counts[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int minValue = Integer.MAX_VALUE;
            int maxValue = Integer.MIN_VALUE;
            for (int count : counts) {
                if (count > maxValue) {
                    maxValue = count;
                }
                if (count < minValue) {
                    minValue = count;
                }
            }
            // Rejects when the largest count reaches ten times the smallest; {5,5,1,1} passes
            // since 5 < 10, and a zero count fails.
            if (maxValue < minValue * 10) {
                return true;
            }
        }
        return false;
    }

    public static int findClosestPattern(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            // Patterns are tried in array order, so the first under 0.2 wins even if a later one
            // fits better.
            if (RowReader.patternVariance(counts, patterns[i], 0.45F) < 0.2F) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
