package listener;

/**
 * Like a {@link Runnable} but can take one argument.
 */
public interface ValueListener<T> {
    /**
     * This is the only abstract method, so a lambda can implement it.
     */
    void accept(T value);
}
