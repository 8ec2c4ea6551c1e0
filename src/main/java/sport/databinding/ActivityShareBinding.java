/*
 * Declares the base binding for the sport share card. It holds the icon and the four metric text
 * views, plus the share view model that a subclass pushes into those views through
 * setShareViewModel. inflate builds the card from its layout with a null parent and no component,
 * so the caller attaches the returned root view itself.
 */
package sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel;

public abstract class ActivityShareBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final ImageView iconImage;
    public final TextView kcalText;
    public final TextView distanceText;
    public final TextView timeText;
    public final TextView speedText;

    /**
     * Current view model. It is written by the subclass's setShareViewModel and read on each
     * binding pass, and it may be null.
     */
    public SportActivityShareViewModel shareViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActivityShareBinding(
            Object component,
            View root,
            ImageView iconImage,
            TextView kcalText,
            TextView distanceText,
            TextView timeText,
            TextView speedText) {
        super(6, root, component);

        this.iconImage = iconImage;
        this.kcalText = kcalText;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.speedText = speedText;
    }

    public abstract void setShareViewModel(SportActivityShareViewModel viewModel);

    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        return new SportShareIncludeWatchOneBinding(inflater.inflate(R.layout.sport_share_include_watch_one, null, false), null);
    }
}
