/*
 * Declares the common shape of a sport detail binding: a constraint root, a logo image, title and
 * subtitle texts and four value texts, plus slots for a share view model and a run detail view
 * model. The constructor only stores the views it is given. Subclasses decide how values reach
 * those views by implementing the three view model setters.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;

public abstract class SportDetailBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    public final ImageView logoIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView distanceValue;

    public final TextView paceValue;

    public final TextView speedValue;

    public final TextView durationValue;

    public SportActivityShareViewModel mShareViewModel;

    public SportRunDetailViewModel mRunDetailViewModel;

    public SportDetailBinding(Object _bindingComponent, View _root
        , ConstraintLayout root, ImageView logoIcon , TextView titleText, TextView subtitleText,
                                 TextView distanceValue, TextView paceValue, TextView speedValue,
                                 TextView durationValue) {
        // Reserves eight observable-field slots in the base binding, so a subclass can register
        // observers under local ids 0 through 7.
        super(_bindingComponent, _root, 8);
        this.root = root;
        this.logoIcon = logoIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.distanceValue = distanceValue;
        this.paceValue = paceValue;
        this.speedValue = speedValue;
        this.durationValue = durationValue;
    }

    public abstract void setMapViewModel(MapViewModel mapViewModel);

    public abstract void setShareViewModel(SportActivityShareViewModel shareViewModel);

    public abstract void setRunDetailViewModel(SportRunDetailViewModel runDetailViewModel);

}
