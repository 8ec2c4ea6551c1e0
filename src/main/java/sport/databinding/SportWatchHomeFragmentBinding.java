/*
 * Binds the watch sport page. Its mapped views are the root layout, the bind-watch card with its
 * icon and title, and a scroll view holding two view stubs for the latest record. The page has no
 * bound values of its own: its pending and executed bindings are those of whichever stub layouts
 * have been inflated, and the detail view model it takes is only stored.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

/**
 * Binding of sport_watch_home_fragment, a watch sport page: the bind-watch card (icon, title) in the
 * root layout, and in a scroll view the latest record, through one of two stubs (page one for other sports, pace
 * two for walks, runs, rides and hikes).
 */
public class SportWatchHomeFragmentBinding extends WatchDetailBinding2 {
    /**
     * Index of each view id in the array of 9 from mapBindings; root_layout, at index 8, is passed
     * first to the base constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.iv_watch_icon, 4);
        sViewsWithIds.put(R.id.tv_watch_title, 5);
        sViewsWithIds.put(R.id.viewstub_page_one, 6);
        sViewsWithIds.put(R.id.viewstub_pace_two, 7);
        sViewsWithIds.put(R.id.root_layout, 8);
    }

    public SportWatchHomeFragmentBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SportWatchHomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each stub is wrapped in a ViewStubProxy, which inflates it later and exposes its binding
        // through getBinding once inflated.
        super(bindingComponent, root, (ConstraintLayout) bindings[8], (CardView) bindings[1],
                (NestedScrollView) bindings[2], (FrameLayout) bindings[3], (ImageView) bindings[4],
                (TextView) bindings[5], new ViewStubProxy((ViewStub) bindings[6]),
                new ViewStubProxy((ViewStub) bindings[7]));
        // Ensures the binding created when a stub inflates takes this binding's component.
        includedOne.setContainingBinding(this);
        includedTwo.setContainingBinding(this);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public static SportWatchHomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SportWatchHomeFragmentBinding(inflater.inflate(R.layout.sport_watch_home_fragment, parent, attach), null);
    }

    @Override
    public void setWatchDetailViewModel(SportWatchDetailViewModel viewModel) {
        // Only stores the model: no rebind is requested, and neither stub binding is given the
        // model here.
        this.watchDetailViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof SportWatchDetailViewModel) {
            setWatchDetailViewModel((SportWatchDetailViewModel) value);
            return true;
        }
        return false;
    }

    /**
     * Nothing to invalidate, since no view of this layout is bound to data.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False while neither stub is inflated, because getBinding stays null until then.
        return (includedOne.getBinding() != null && includedOne.getBinding().hasPendingBindings())
                || (includedTwo.getBinding() != null && includedTwo.getBinding().hasPendingBindings());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A stub not yet inflated is skipped; when both are inflated, page one runs its bindings
        // before pace two.
        if (includedOne.getBinding() != null) {
            includedOne.getBinding().executePendingBindings();
        }
        if (includedTwo.getBinding() != null) {
            includedTwo.getBinding().executePendingBindings();
        }
    }
}
