// Stand-in for androidx.viewbinding.ViewBinding (view-binding runtime, not served).
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout: gives its outermost view. */
public interface ViewBinding {
    View getRoot();
}
