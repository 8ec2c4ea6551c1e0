/*
 * Unchecked exception for failures in finding or invoking an API method. It has one integer
 * constant per failure kind and a factory per kind that builds the message. The code goes only
 * into the message text, as "InvokeException code N errorMsg ...", and is not kept in a field, so
 * callers can get it back only from getMessage.
 */
package com.transsion.apiinvoke.invoke;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApiMethodException extends RuntimeException {
    public static final int METHOD_ERROR_UNKNOW = -1;
    public static final int METHOD_NOT_FOUND = 0;
    public static final int METHOD_INVOKE_TYPE_ERROR = 1;
    public static final int API_CLASS_NOT_FOUND = 2;
    public static final int API_NOT_REGISTER = 3;
    public static final int API_INSTANCE_API_OBJ_ERROR = 4;
    public static final int API_INVOKE_METHOD_ERROR = 5;

    public ApiMethodException(final int code, final String errorMsg) {
        // Example: apiNotRegister("foo") gives "InvokeException code 3 errorMsg  api not register
        // error foo". There is a double space because the factory texts begin with a space.
        super("InvokeException code " + code + " errorMsg " + errorMsg);
    }

    public static ApiMethodException apiNotRegister(final String apiName) {
        return new ApiMethodException(API_NOT_REGISTER, " api not register error " + apiName);
    }

    public static ApiMethodException instanceApiObjectError(final String apiName, final String className) {
        // Apart from the class name, the message text matches apiNotRegister; only the code, 4
        // against 3, tells the two apart.
        return new ApiMethodException(API_INSTANCE_API_OBJ_ERROR, " api not register error " + apiName + " className " + className);
    }

    public static ApiMethodException invokeMethodError(String className, String methodName) {
        return new ApiMethodException(API_INVOKE_METHOD_ERROR, " api invoke api error " + className + " method " + methodName);
    }

    public static ApiMethodException onApiClassNotFound(final String apiName) {
        return new ApiMethodException(API_CLASS_NOT_FOUND, " invoke api class not found " + apiName);
    }

    public static ApiMethodException onErrorUnKnow(final String method) {
        return new ApiMethodException(METHOD_ERROR_UNKNOW, " invoke error " + method);
    }

    public static ApiMethodException onMethodInvokeTypeError(final String method) {
        return new ApiMethodException(METHOD_INVOKE_TYPE_ERROR, " invoke method type error " + method);
    }

    public static ApiMethodException onMethodNotFound(final String apiMethod) {
        return new ApiMethodException(METHOD_NOT_FOUND, " invoke method not found " + apiMethod);
    }
}
