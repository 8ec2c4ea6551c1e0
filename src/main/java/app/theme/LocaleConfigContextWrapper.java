/*
 * A theme wrapper context that pins one Configuration: every override configuration applied to it
 * is first overwritten with the one captured at construction, then handed to the standard override
 * handling.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

public final class LocaleConfigContextWrapper extends ContextThemeWrapper {

    private final Configuration configuration;

    public LocaleConfigContextWrapper(Context base, int themeRes, Configuration configuration) {
        super(base, themeRes);
        this.configuration = configuration;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        overrideConfiguration.setTo(configuration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
