/*
 * Holds a supplier next to a volatile value slot that starts empty.
 */
package app.util2;

import java.util.function.Supplier;

public final class LazySupplier<I> {

    public final Supplier<I> supplier;

    /**
     * Volatile, so a value written by one thread is seen by the others.
     */
    public volatile I value;

    public LazySupplier(Supplier<I> supplier) {
        this.supplier = supplier;
        this.value = null;
    }

}
