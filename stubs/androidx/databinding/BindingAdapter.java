// Stand-in for androidx.databinding.BindingAdapter (data-binding runtime, not served).
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a static method as the setter of the given layout attributes. */
@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
