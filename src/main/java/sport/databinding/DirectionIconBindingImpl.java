/*
 * Binds the direction icon so that it is flipped horizontally under a right-to-left default
 * locale. The layout has no variables and observes nothing, so only a full refresh does any work.
 * invalidateAll sets bit 1, and the next pass reads the locale once and sets the icon's horizontal
 * scale to -1 or 1.
 */
package sport.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import java.util.Locale;

public final class DirectionIconBindingImpl extends DirectionIconBinding {

    public final ImageView directionIcon;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to bit 1.
     */
    public long dirtyFlags = -1L;

    public DirectionIconBindingImpl(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(
                component, root, 2, null, null));
    }

    /**
     * mapBindings returns two views: index 0 is the root LinearLayout and index 1 is the icon.
     */
    private DirectionIconBindingImpl(View root, DataBindingComponent component, Object[] objects) {

        super(root, component);

        ((LinearLayout) objects[0]).setTag(null);
        this.directionIcon = (ImageView) objects[1];
        this.directionIcon.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int scale = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mirror the icon for right-to-left locales
        if ((dirtyFlags & 1L) != 0L) {
            // The locale is read only during a pass, so a later locale change has no effect until
            // invalidateAll runs again. Example: an Arabic default locale gives direction 1 and
            // scale -1, and an English one gives scale 1.
            Locale locale = Locale.getDefault();
            if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
                if ((dirtyFlags & 1L) != 0L) {
                    dirtyFlags |= 4L;
                }
                scale = -1;
            } else {
                if ((dirtyFlags & 1L) != 0L) {
                    dirtyFlags |= 2L;
                }
                scale = 1;
            }
        }
        // With bit 1 clear, scale stays 0 but is never applied, so the icon keeps its last scale.
        if ((dirtyFlags & 1L) != 0L && android.os.Build.VERSION.SDK_INT >= 11) {
            this.directionIcon.setScaleX(scale);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object obj) {
        return true;
    }
}
