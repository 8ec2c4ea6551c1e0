/*
 * Shows a TitleBarProperty in the title bar: the title text, the back click, and two action icons
 * with their clicks. setProperty and invalidateAll set the single dirty bit and request a rebind.
 * executeBindings clears the bit and copies the property's values into the views, with bindAction
 * deciding each action's icon, visibility and listener. Nothing is observed, so the views change
 * only when a property is set or the binding is invalidated.
 */
package sport.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.transsion.module.sport.R;
import com.transsion.module.sport.view.widget.TitleBarProperty;

/**
 * Binding of sport_title_bar: back icon, title, and the left/right action icons, set from a
 * {@link TitleBarProperty}; its visibility is the right (measure) action's, the left (share) one shows
 * whenever it has an icon.
 */
public class TitleBarBinding extends ViewDataBinding {
    /**
     * View id to array index; mapBindings fills 5 entries and the constructor reads indices 1 to
     * 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
    }

    public final ImageView backView;
    public final TextView titleView;
    public final ImageView leftView;
    public final ImageView rightView;
    public TitleBarProperty property;
    /**
     * All bits are set at first, so bindings count as pending even before the constructor's
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    public TitleBarBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        backView = (ImageView) bindings[1];
        titleView = (TextView) bindings[2];
        leftView = (ImageView) bindings[3];
        rightView = (ImageView) bindings[4];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new TitleBarBinding(inflater.inflate(R.layout.sport_title_bar, parent, attach), null);
    }

    /**
     * Setting the same property again still requests a rebind, which re-reads all of its values.
     */
    public void setProperty(TitleBarProperty property) {
        this.property = property;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof TitleBarProperty) {
            setProperty((TitleBarProperty) value);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final TitleBarProperty p = property;
        // With no property the views keep what they had, though the dirty bit has already been
        // cleared.
        if (p == null) {
            return;
        }
        titleView.setText(p.getTitle());
        // The listener captures this property, so a click runs the back action of the property
        // bound last.
        backView.setOnClickListener(v -> p.getOnBackClick().invoke());
        // The left icon always shows when it has one; the right icon takes the property's
        // visibility instead.
        bindAction(leftView, p.getLeftIconRes(), p.getOnLeftClick(), View.VISIBLE);
        bindAction(rightView, p.getRightIconRes(), p.getOnRightClick(), p.getVisibility());
    }

    private static void bindAction(ImageView view, int iconRes, kotlin.jvm.functions.Function0<kotlin.Unit> onClick,
            int visibility) {
        // With iconRes 0 the image is left unchanged and the view is hidden. Example: a right icon
        // of 0 with visibility VISIBLE gives GONE, while a right icon set with visibility
        // INVISIBLE gives INVISIBLE.
        if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
        view.setVisibility(iconRes != 0 ? visibility : View.GONE);
        // A null action removes any earlier listener.
        view.setOnClickListener(onClick == null ? null : v -> onClick.invoke());
    }
}
