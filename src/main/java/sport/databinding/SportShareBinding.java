/*
 * Declares the views and view model slots of a sport share layout, plus a factory that inflates
 * that layout into SportShareBindingImpl. The constructor only stores the seventeen views it
 * receives. All value binding happens in the implementation. There, the user info model supplies
 * avatar and nickname, and the model held in mRunDetailViewModel supplies sport type, pace and the
 * unit flag. The model held in mRunDetailViewModeldata supplies duration, distance, start time,
 * calories, the summary value and the motion type.
 */
package sport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.view.widget.MapView;
import com.transsion.module.sport.viewmodel.MapViewModel;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel;
import com.transsion.module.sport.viewmodel.UserInfoViewModel;

public abstract class SportShareBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ImageView mapBackground;

    public final CardView btnShare;

    public final FrameLayout card;

    public final ConstraintLayout cardData;

    public final FrameLayout flShare;

    public final ImageView speedIcon;

    public final ImageView paceIcon;

    public final TextView caloriesLabel;

    public final ImageView distanceIcon;

    public final ImageView mapLogo;

    public final MapView mapview;

    public final TextView caloriesValue;

    public final TextView distanceValue;

    public final TextView durationLabel;

    public final TextView shareTitle;

    public final TextView avgPaceValue;

    public final TextView avgSpeedUnit;

    public UserInfoViewModel mUserInfoViewModel;

    /**
     * Holds the share view model despite its name; the implementation's setShareViewModel writes
     * here.
     */
    public SportActivityShareViewModel mRunDetailViewModel;

    /**
     * Holds the run detail view model; the implementation's setRunDetailViewModel writes here.
     */
    public SportRunDetailViewModel mRunDetailViewModeldata;

    static {
        DEFAULT_VALUE = 0;
    }

    public SportShareBinding(Object _bindingComponent, View _root
        , ImageView mapBackground, CardView shareButton, FrameLayout card, ConstraintLayout cardData,
                                FrameLayout shareFrame, ImageView speedIcon, ImageView paceIcon, TextView caloriesLabel,
                                ImageView distanceIcon, ImageView mapLogo, MapView mapView, TextView caloriesValue,
                                TextView distanceValue, TextView durationLabel, TextView shareTitle, TextView avgPaceValue,
                                TextView avgSpeedUnit) {
        // The component argument is cast before use, so a non-null object of another type throws
        // ClassCastException. Eleven slots cover the LiveData ids 0 through 10 that the
        // implementation registers.
        super((androidx.databinding.DataBindingComponent) _bindingComponent, _root, 11);
        this.mapBackground = mapBackground;
        this.btnShare = shareButton;
        this.card = card;
        this.cardData = cardData;
        this.flShare = shareFrame;
        this.speedIcon = speedIcon;
        this.paceIcon = paceIcon;
        this.caloriesLabel = caloriesLabel;
        this.distanceIcon = distanceIcon;
        this.mapLogo = mapLogo;
        this.mapview = mapView;
        this.caloriesValue = caloriesValue;
        this.distanceValue = distanceValue;
        this.durationLabel = durationLabel;
        this.shareTitle = shareTitle;
        this.avgPaceValue = avgPaceValue;
        this.avgSpeedUnit = avgSpeedUnit;
    }

    public abstract void setUserInfoViewModel(UserInfoViewModel userInfoViewModel);

    public abstract void setMapViewModel(MapViewModel mapViewModel);

    public abstract void setShareViewModel(SportActivityShareViewModel shareViewModel);

    public abstract void setRunDetailViewModel(SportRunDetailViewModel runDetailViewModel);

    public static SportShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // Passes parent and attach straight to the inflater and always builds the implementation
        // with a null binding component.
        return new SportShareBindingImpl(inflater.inflate(com.transsion.module.sport.R.layout.sport_fragment_tracker_share, parent, attach), null);
    }

}
