package styling;

import android.widget.ListView;

/** The look of drop-down lists: no dividers, no overscroll glow. */
public final class ListViewStyler {
    public static void applyStyle(ListView listView) {
        listView.setDivider(null);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    }
}
