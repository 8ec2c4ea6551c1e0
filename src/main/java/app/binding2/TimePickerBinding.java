/*
 * Holds the views of a time picker card: title and subtitle texts, a radio group, hour and minute
 * WheelViews with their labels, and OK and Cancel buttons in a footer. It has no inflate method;
 * callers build it from views they have already found, and getRoot returns the CardView.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import androidx.viewbinding.ViewBinding;

public final class TimePickerBinding implements ViewBinding {
    public final CardView root;

    public final FrameLayout frame;

    public final View divider;

    public final LinearLayout content;

    public final RelativeLayout layoutContainer;

    public final RadioGroup radioGroup;

    public final LinearLayout footer;

    public final TextView titleText;

    public final Button okButton;

    public final TextView subtitleText;

    public final Button cancelButton;

    public final TextView hourText;

    public final TextView minuteText;

    public final WheelView hourWheel;

    public final WheelView minuteWheel;

    /**
     * Stores each argument as given, with no lookups or null checks, so each field is only as
     * valid as the view passed in.
     */
    public TimePickerBinding(
            CardView root,
            FrameLayout frame,
            View divider,
            LinearLayout content,
            RelativeLayout layoutContainer,
            RadioGroup radioGroup,
            LinearLayout footer,
            TextView titleText,
            Button okButton,
            TextView subtitleText,
            Button cancelButton,
            TextView hourText,
            TextView minuteText,
            WheelView hourWheel,
            WheelView minuteWheel
    ) {
        this.root = root;
        this.frame = frame;
        this.divider = divider;
        this.content = content;
        this.layoutContainer = layoutContainer;
        this.radioGroup = radioGroup;
        this.footer = footer;
        this.titleText = titleText;
        this.okButton = okButton;
        this.subtitleText = subtitleText;
        this.cancelButton = cancelButton;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public final View getRoot() {
        // Returns the CardView typed as View, as ViewBinding requires.
        return root;
    }
}
