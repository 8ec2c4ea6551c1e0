package app.format;

import java.util.Calendar;

import app.account.AccountManager;

/** Date comparisons on local calendar days. */
public final class DateCompareUtil {
    /** The "remove zero" mode the debug screen picks (0, 1 or 2). */
    public static int mode = 0;

    /** The percent the debug screen sets (at most 100). */
    public static float percent;

    private DateCompareUtil() {
    }

    /** True when both times (ms) fall on the same local calendar day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole calendar days from the day of first to the day of second (negative when earlier). */
    public static long daysBetween(long first, long second) {
        return Math.round((startOfDay(second) - startOfDay(first)) / 86_400_000d);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** After a login state change: the account state kept in memory is read again from storage. */
    public static void reset() {
        AccountManager.Holder.INSTANCE.load(null);
    }
}
