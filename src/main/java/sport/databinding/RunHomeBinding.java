/*
 * Abstract binding for the run home screen holding start and pause buttons, distance and time
 * texts, icons and a divider, plus a SportRunHomeViewModel variable; inflate builds the concrete
 * SportRunHomeBindingImpl from sport_fragment_run.
 */
package sport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.viewmodel.SportRunHomeViewModel;

public abstract class RunHomeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public final Button startButton;

    public final Button pauseButton;

    public final ImageView iconView;

    public final View divider;

    public final TextView distanceText;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final TextView timeText;

    public final ImageView iconThree;

    public SportRunHomeViewModel runHomeViewModel;

    /**
     * Arguments are stored in the order start button, pause button, iconView, divider, distance
     * text, iconOne, iconTwo, time text, iconThree, so a subclass must pass its views in exactly
     * this order.
     */
    public RunHomeBinding(Object component, View view, Button button, Button button2, ImageView imageView, View view2, TextView textView, ImageView imageView2, ImageView imageView3, TextView textView2, ImageView imageView4) {
        super(2, view, component);
        this.startButton = button;
        this.pauseButton = button2;
        this.iconView = imageView;
        this.divider = view2;
        this.distanceText = textView;
        this.iconOne = imageView2;
        this.iconTwo = imageView3;
        this.timeText = textView2;
        this.iconThree = imageView4;
    }

    /**
     * Left to SportRunHomeBindingImpl, the concrete class inflate creates.
     */
    public abstract void setRunHomeViewModel(SportRunHomeViewModel sportRunHomeViewModel);

    public static RunHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return new SportRunHomeBindingImpl(inflater.inflate(com.transsion.module.sport.R.layout.sport_fragment_run, parent, attach), null);
    }
}
