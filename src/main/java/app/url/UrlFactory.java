package app.url;

/** Final form of a request URL before the query is appended. */
public final class UrlFactory {
    /** The URL trimmed; with dropTrailingSlash, without a trailing '/'. */
    public static String buildUrl(String url, boolean dropTrailingSlash) {
        String result = url.trim();
        if (dropTrailingSlash) {
            while (result.endsWith("/")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }
}
