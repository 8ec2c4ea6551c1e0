package app.base;

/** Settings of the account SDK; {@code debug} turns on its test environment. */
public class BaseConfig {
    public final boolean debug;

    protected BaseConfig(boolean debug) {
        this.debug = debug;
    }
}
