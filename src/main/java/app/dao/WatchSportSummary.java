package app.dao;

/** The scalar columns of a WatchSportListEntity row, read without its heart-rate list. */
public final class WatchSportSummary {
    public int type;
    public long startTime;
    public long endTime;
    public int validTime;
    public int distance;
    public int calories;
    public int steps;
}
