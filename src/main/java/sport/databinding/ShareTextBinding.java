/*
 * Abstract binding base holding a ShareTextModel variable; subclasses such as ScrollTextBinding
 * implement setShareText, and getShareText returns the value the subclass stored.
 */
package sport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import model.ShareTextModel;

public abstract class ShareTextBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    public ShareTextModel shareText;

    public ShareTextBinding(View view, Object component) {
        super(1, view, component);
    }

    public abstract void setShareText(ShareTextModel shareTextModel);

    public ShareTextModel getShareText() {
        return shareText;
    }
}
