/*
 * Abstract binding for one motion-list item row, holding an icon and three text views plus a
 * MotionListItemModel variable named shareInfo; inflate builds the concrete
 * SportItemMotionListItemBinding from sport_item_motion_list_item, which implements setShareInfo.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.MotionListItemModel;

public abstract class ShareInfoBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public static final int DEFAULT_VALUE = 0;

    public MotionListItemModel shareInfo;

    /**
     * Views are stored in the argument order icon, title, subtitle, value, so a subclass must pass
     * them in that order.
     */
    public ShareInfoBinding(Object component, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(0, view, component);
        this.iconView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
    }

    public abstract void setShareInfo(MotionListItemModel motionListItemModel);

    public static ShareInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return new SportItemMotionListItemBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_item_motion_list_item, parent, attach), null);
    }
}
