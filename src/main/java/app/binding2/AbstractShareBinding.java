/*
 * Declares the views and view-model field of the share card page. ShareBinding fills the fields
 * from the inflated layout and implements setViewModel. inflate goes through DataBindingUtil, so
 * the library chooses the concrete class.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.common.view.CommonShareViewModel;

public abstract class AbstractShareBinding extends ViewDataBinding {

    public static final int NONE;

    /**
     * Written by setViewModel and read on the next executeBindings pass. A null value clears every
     * LiveData slot, hides the icon and row, and passes null to the image and text adapters.
     */
    public CommonShareViewModel viewModel;

    /**
     * Set from the root2 argument; the View passed as root goes to super instead.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final androidx.cardview.widget.CardView shareCard;

    public final FrameLayout frame;

    public final androidx.constraintlayout.utils.widget.ImageFilterView imageFilter;

    public final ImageView shareIcon;

    public final ImageView backgroundImage;

    public final RecyclerView shareList;

    public final TextView deviceNameText;

    public final TextView healthText;

    static {
        NONE = 0;
    }

    public AbstractShareBinding(Object bindingComponent, View root, ConstraintLayout root2, CardView shareCard, FrameLayout frame,
            ImageFilterView imageFilter, ImageView shareIcon, ImageView backgroundImage, RecyclerView shareList, TextView deviceNameText, TextView healthText) {
        // The 3 matches the three LiveData observer slots, 0 to 2, that ShareBinding registers.
        super(3, root, bindingComponent);
        this.root = root2;
        this.shareCard = shareCard;
        this.frame = frame;
        this.imageFilter = imageFilter;
        this.shareIcon = shareIcon;
        this.backgroundImage = backgroundImage;
        this.shareList = shareList;
        this.deviceNameText = deviceNameText;
        this.healthText = healthText;
    }

    public abstract void setViewModel(CommonShareViewModel viewModel);

    /** Inflates the share card page and binds it. */
    public static AbstractShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The concrete type of the returned binding comes from DataBindingUtil's lookup for this
        // layout. Passing attachToParent as true adds the root to parent at once.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.transsion.common.R.layout.common_fragment_share, parent, attachToParent);
    }

}
