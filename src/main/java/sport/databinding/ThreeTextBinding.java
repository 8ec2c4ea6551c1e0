/*
 * Abstract binding base that takes three text views from its subclass's constructor and exposes
 * them as final fields.
 */
package sport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stores the three views as given; the superclass call receives 0, the root view and the
     * binding component.
     */
    public ThreeTextBinding(Object bindingComponent, View view, TextView firstText, TextView secondText, TextView thirdText) {
        super(0, view, bindingComponent);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
