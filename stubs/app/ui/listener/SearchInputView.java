// Stand-in for the maker's widget library search input (not served; its decompiled listeners sit in
// app.ui.listener): an edit text with a clear icon; clearing the text hides the icon.
package app.ui.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchInputView extends LinearLayout {
    private final EditText editText;
    private final ImageView iconView;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        iconView = new ImageView(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public View getIconView() {
        return iconView;
    }

    /** The text was cleared: the clear icon goes. */
    public void onTextCleared() {
        iconView.setVisibility(GONE);
    }
}
