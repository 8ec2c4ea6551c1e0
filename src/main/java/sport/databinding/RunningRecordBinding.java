package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the precise-location dialog's binding (sport_access_fine_dialog): its message and its
 * negative and positive buttons, under the names the dialog reads them by.
 */
public abstract class RunningRecordBinding extends ViewDataBinding {
    /** The message (tv_message). */
    public final TextView btnLock;
    /** The negative button (tv_Negative). */
    public final TextView btnMapMode;
    /** The positive button (tv_positive). */
    public final TextView btnPause;

    public RunningRecordBinding(Object bindingComponent, View root, TextView message, TextView negative,
            TextView positive) {
        super(0, root, bindingComponent);
        this.btnLock = message;
        this.btnMapMode = negative;
        this.btnPause = positive;
    }
}
