/*
 * Binds the sport_watch_empty layout to a ShareTextModel: the title and image resource are read
 * when the model is set, while its content LiveData is observed in slot 0 so later changes refresh
 * only the second text. setShareText and onFieldChange mark bits and request a rebind, and
 * executeBindings snapshots and clears them.
 */
package sport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.transsion.module.sport.view.adapter.BindAdapter;

import adapters.TextBindingAdapter;
import model.ShareTextModel;

public final class ScrollTextBinding extends ShareTextBinding {

    // 0x1: content live data, 0x2: share text, 0x4: full rebind
    public long dirtyFlags = -1L;

    public final ImageView imageView;

    public final TextView firstText;

    public final TextView secondText;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, contained in both masks executeBindings tests, 0x7 and
            // 0x6.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only slot 0, the content LiveData, is observed; a whole-value change, fieldId 0, sets bit
     * 0x1, and anything else returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        if (localFieldId != 0) {
            return false;
        }
        LiveData contentLiveData = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (8 != variableId) {
            return false;
        }
        setShareText((ShareTextModel) value);
        return true;
    }

    @Override
    public final void setShareText(ShareTextModel shareTextModel) {
        this.shareText = shareTextModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    public static ScrollTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        return new ScrollTextBinding(inflater.inflate(com.transsion.module.sport.R.layout.sport_watch_empty, parent, attach), null);
    }

    public ScrollTextBinding(View view, DataBindingComponent component) {
        // Four slots, with no includes and no id map: 0 the ScrollView root, 1 the image, 2 and 3
        // the two texts.
        this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    private ScrollTextBinding(View view, DataBindingComponent component, Object[] views) {
        super(view, component);
        ScrollView scrollView = (ScrollView) views[0];
        scrollView.setTag(null);
        this.imageView = (ImageView) views[1];
        this.imageView.setTag(null);
        this.firstText = (TextView) views[2];
        this.firstText.setTag(null);
        this.secondText = (TextView) views[3];
        this.secondText.setTag(null);
        // Registers this binding on the root view and starts with a full bind.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShareTextModel shareTextModel = this.shareText;
        // Mask 7 re-reads content on any change, while title and image need 0x6, a new model or
        // full rebind. Example: only the content LiveData changes, flags are 0x1, so secondText is
        // refreshed and the title and image are untouched.
        long contentFlags = 7L & dirtyFlags;
        int imageRes = 0;
        String title = null;
        String content;
        if (contentFlags != 0L) {
            LiveData<String> contentData;
            if (shareTextModel != null) {
                contentData = shareTextModel.content;
            } else {
                contentData = null;
            }
            // Re-registering ties slot 0 to the current model's content, so a new model's LiveData
            // replaces the old one.
            updateLiveDataRegistration(0, contentData);
            content = contentData != null ? contentData.getValue() : null;
            if ((dirtyFlags & 6L) != 0L) {
                if (shareTextModel != null) {
                    title = shareTextModel.title;
                    imageRes = shareTextModel.imageRes;
                }
                // String.valueOf turns a missing model or null title into the text "null", which
                // firstText then shows; with no model imageRes stays 0.
                title = String.valueOf(title);
            }
        } else {
            content = null;
        }
        if ((dirtyFlags & 6L) != 0L) {
            BindAdapter.setImageResource(imageRes, this.imageView);
            TextBindingAdapter.setText(this.firstText, title);
        }
        if (contentFlags != 0L) {
            TextBindingAdapter.setText(this.secondText, content);
        }
    }
}
