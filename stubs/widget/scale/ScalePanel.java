// Stand-in for the widget library's press-scale helper widget.scale.ScalePanel (not served): the
// view it scales and the scales the listeners of widget.scale read and set.
package widget.scale;

import android.view.View;

import java.lang.ref.WeakReference;

public class ScalePanel {
    public WeakReference<View> viewRef;
    public float firstScale = 1f;
    public float secondScale = 1f;
    public float fromScale = 1f;
    public float toScale = 1f;
}
