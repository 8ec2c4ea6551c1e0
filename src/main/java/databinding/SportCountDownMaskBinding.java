/*
 * Wraps the countdown overlay's layout. inflate builds it with no parent and passes its root to
 * bind, whose constructor keeps the root as a FrameLayout and looks up the count text by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.transsion.module.sport.R;

/**
 * Hand-made binding of the workout countdown layout {@code sport_count_down_mask}.
 */
public final class SportCountDownMaskBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView tvCount;

    private SportCountDownMaskBinding(View root) {
        // The cast requires a FrameLayout root; any other view fails here with a
        // ClassCastException.
        this.rootView = (FrameLayout) root;
        this.tvCount = root.findViewById(R.id.tv_count);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SportCountDownMaskBinding bind(View root) {
        return new SportCountDownMaskBinding(root);
    }

    public static SportCountDownMaskBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.sport_count_down_mask, null, false));
    }
}
