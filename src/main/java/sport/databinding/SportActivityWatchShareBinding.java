/*
 * Binds the watch share screen: mapBindings collects the title bar at slot 1 and the share frame
 * at slot 2, the title bar view is wrapped in its own TitleBarBinding and handed to the base, and
 * the root is tagged with this binding. A lifecycle owner set here is also passed to that nested
 * binding, so its LiveData observations follow the same owner.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.sport.R;

/** Binding of sport_activity_watch_share: the title bar and the frame the share page goes in. */
public class SportActivityWatchShareBinding extends TitleBarHostBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.fl_share, 2);
    }

    public final FrameLayout flShare;

    public SportActivityWatchShareBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SportActivityWatchShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the title bar's root view, wrapped here in a new TitleBarBinding rather
        // than one made by an include.
        super(bindingComponent, root, new TitleBarBinding((View) bindings[1], bindingComponent));
        flShare = (FrameLayout) bindings[2];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportActivityWatchShareBinding inflate(LayoutInflater inflater) {
        return new SportActivityWatchShareBinding(inflater.inflate(R.layout.sport_activity_watch_share, null, false), null);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
}
