/*
 * Base binding for a list screen that keeps four typed references: the root RelativeLayout, the
 * RecyclerView, an included title bar binding, and a TextView passed in as emptyView. It defines
 * no inflate helper and no view-model variable.
 */
package sport.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TitleBarBinding titleBar;
    public final TextView emptyView;

    public AbstractRecyclerBinding(Object bindingComponent, View root, RelativeLayout rootLayout, RecyclerView recyclerView, TitleBarBinding titleBar, TextView emptyView) {
        super(1, root, bindingComponent);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.emptyView = emptyView;
    }
}
