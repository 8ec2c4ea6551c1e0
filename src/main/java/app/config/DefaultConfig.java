/*
 * Config variant that passes false to the BaseConfig constructor.
 */
package app.config;

import app.base.BaseConfig;

public final class DefaultConfig extends BaseConfig {

    protected DefaultConfig() {
        super(false);
    }

}
