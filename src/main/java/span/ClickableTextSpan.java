package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link inside a text (the login page's agreement line): a tap runs its callback. */
public final class ClickableTextSpan extends ClickableSpan {
    /** What a tap on the link does. */
    public interface Callback {
        void onClick();
    }

    public final Callback callback;

    public ClickableTextSpan(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
