/*
 * Abstract binding for a watch detail screen, holding its root, card, scroll view, content frame,
 * icon and title, two ViewStubProxy wrappers for stubbed layouts and a SportWatchDetailViewModel
 * variable whose setter the subclass provides.
 */
package sport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel;

public abstract class WatchDetailBinding2 extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final CardView cardView;

    public final FrameLayout contentLayout;

    public final ImageView iconView;

    /**
     * A ViewStubProxy holds the stub until it is inflated and the inflated view afterwards, so
     * callers check whether it has been inflated before using its contents.
     */
    public final androidx.databinding.ViewStubProxy includedOne;

    public final androidx.databinding.ViewStubProxy includedTwo;

    public SportWatchDetailViewModel watchDetailViewModel;

    public final ConstraintLayout rootLayout;

    public final NestedScrollView scrollView;

    public final TextView titleText;

    /**
     * The root comes first, so the argument order differs from the field order: root, card, scroll
     * view, frame, icon, title, first stub, second stub.
     */
    public WatchDetailBinding2(Object component, View view, ConstraintLayout constraintLayout, CardView cardView, NestedScrollView nestedScrollView, FrameLayout frameLayout, ImageView imageView, TextView textView, androidx.databinding.ViewStubProxy firstStub, androidx.databinding.ViewStubProxy secondStub) {
        super(4, view, component);
        this.rootLayout = constraintLayout;
        this.cardView = cardView;
        this.scrollView = nestedScrollView;
        this.contentLayout = frameLayout;
        this.iconView = imageView;
        this.titleText = textView;
        this.includedOne = firstStub;
        this.includedTwo = secondStub;
    }

    public abstract void setWatchDetailViewModel(SportWatchDetailViewModel sportWatchDetailViewModel);

    /**
     * Returns the field as it stands, null until a view model has been assigned.
     */
    public SportWatchDetailViewModel getWatchDetailViewModel() {
        return watchDetailViewModel;
    }
}
