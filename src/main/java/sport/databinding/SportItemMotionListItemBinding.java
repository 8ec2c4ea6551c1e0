/*
 * Binds one records list row to a MotionListItemModel: setShareInfo stores the model, sets the
 * dirty flag and requests a rebind, and executeBindings then writes the icon, name with time,
 * duration with calories, value and source icon from it. The icon and three texts reach the base
 * through the constructor; the source icon is kept here. Changes inside the model are not
 * observed, so a changed model must be set again to show.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.transsion.module.sport.R;

import model.MotionListItemModel;

/**
 * Binding of sport_item_motion_list_item, a row of the records list: sport icon, name with the
 * date, duration with calories, and the main value.
 */
public class SportItemMotionListItemBinding extends ShareInfoBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_sport_icon, 1);
        sViewsWithIds.put(R.id.tv_sport_name, 2);
        sViewsWithIds.put(R.id.tv_sport_detail, 3);
        sViewsWithIds.put(R.id.tv_sport_value, 4);
        sViewsWithIds.put(R.id.iv_source, 5);
    }

    public final ImageView sourceView;
    public long dirtyFlags = -1L;

    public SportItemMotionListItemBinding(View root, DataBindingComponent bindingComponent) {
        // Six slots: the root at slot 0 and the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SportItemMotionListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4]);
        sourceView = (ImageView) bindings[5];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setShareInfo(MotionListItemModel model) {
        this.shareInfo = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Matched by the value's type, not by variableId, so a MotionListItemModel is taken under
        // any id.
        if (value instanceof MotionListItemModel) {
            setShareInfo((MotionListItemModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing arrives here to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        MotionListItemModel model = shareInfo;
        // With no model the views keep whatever they showed last.
        if (model == null) {
            return;
        }
        iconView.setImageResource(model.getIcon());
        // Name and time are joined by two spaces, so a name resource reading Running and the time
        // 08:30 give "Running  08:30".
        titleText.setText(titleText.getResources().getString(model.getNameRes()) + "  " + model.getTime());
        subtitleText.setText(model.getDuration() + "  " + model.getCalories());
        valueText.setText(model.getValue());
        sourceView.setImageResource(model.getSourceIcon());
    }
}
