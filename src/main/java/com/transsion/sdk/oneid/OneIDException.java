/*
 * Unchecked exception type extending IllegalStateException; each constructor forwards to the
 * matching superclass constructor.
 */
package com.transsion.sdk.oneid;

public class OneIDException extends IllegalStateException {

    public OneIDException() {
        super();
    }

    public OneIDException(String s) {
        super(s);
    }

    public OneIDException(String message, Throwable cause) {
        super(message, cause);
    }

    public OneIDException(Throwable cause) {
        super(cause);
    }

}
