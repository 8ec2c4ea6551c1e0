package text;

/** Text building. */
public final class AppLogger {
    /** A builder that starts with the text. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
