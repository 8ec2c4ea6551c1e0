package formatting;

import java.util.Locale;

/** Text formatting of the account widgets. */
public final class StringFormats {
    public static String format(Locale locale, String pattern, Object... args) {
        return String.format(locale, pattern, args);
    }
}
