// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served).
package androidx.databinding;

/** Marker for the generated binding components; the app defines none. */
public interface DataBindingComponent {
}
