// Stands in for the OneID SDK's application-context holder (not served).
package app;

import android.content.Context;

public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
