package app.avatar;

import android.content.Context;

/** A screen that hands out its context to the code working for it. */
public interface ContextProvider {
    Context getActivityContext();
}
