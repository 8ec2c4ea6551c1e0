/*
 * Result of an API call: an integer resultCode, message text and an optional payload wrapped in
 * TypeValuePair. Static factories map each outcome to a fixed code: 0 for success, 200 for a
 * connection that carries the remote channel name, and codes in the 300s, 400s and 500s for
 * failures. content() unwraps the payload with an unchecked cast, and applyMsg appends lines to
 * the message.
 */
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/**
 * isSuccess treats only resultCode 0 as success. connectSuccess uses 200, so it reports false
 * there. Codes are shared between cases, e.g. 409 covers several, so the exact cause
 * is only in errorMsg.
 */
public class ApiResponse implements Serializable {
    private static final long serialVersionUID = 2204200404948651466L;
    /**
     * Only success, connectSuccess and the three-argument constructor set this; otherwise it stays
     * null.
     */
    private TypeValuePair resultData;
    public String errorMsg;
    public int resultCode;

    public ApiResponse(int code) {
        // The message reads "success" for any code, so empty(404) also carries "success".
        this(code, "success");
    }

    public static ApiResponse knowError(final String apiName, final String apiMethod) {
        // Both knowError variants use 400; the Throwable variant adds the exception message on a
        // new line.
        return new ApiResponse(400, "know error for : apiName " + apiName + " apiMethod " + apiMethod);
    }

    public ApiResponse(int code, final String msg) {
        resultCode = code;
        errorMsg = msg;
    }

    public ApiResponse(int code, final String msg, TypeValuePair value) {
        resultCode = code;
        errorMsg = msg;
        resultData = value;
    }

    public static ApiResponse knowError(final String apiName, final String apiMethod, final Throwable e) {
        return new ApiResponse(400, "know error for : apiName "
                + apiName
                + " apiMethod "
                + apiMethod
                + "\n" + e.getMessage());
    }

    public static ApiResponse channelConnectFault(final String channel) {
        return new ApiResponse(413, "Api channel connect fault : channel " + channel);
    }

    public static ApiResponse channelNameIsNull(final String apiName) {
        return new ApiResponse(409, "Api channel name is null  apiName" + apiName);
    }

    public static ApiResponse channelNotConnect(final String channel) {
        return new ApiResponse(301, "Api channel not connect : channel " + channel);
    }

    public static ApiResponse channelNotFound(final String channel, final String apiName) {
        return new ApiResponse(409, "Api channel not found : channel " + channel + " apiName " + apiName);
    }

    public static ApiResponse connectSuccess(final String remoteChannelName) {
        ApiResponse apiResponse = new ApiResponse(200);
        // createNoNull calls getClass on its argument, so a null remoteChannelName throws
        // NullPointerException.
        apiResponse.resultData = TypeValuePair.createNoNull(remoteChannelName);
        return apiResponse;
    }

    public static ApiResponse empty(final int code) {
        return new ApiResponse(code);
    }

    public static ApiResponse invalidPublishToRemote(final String apiName) {
        // Uses 412 with the same text as channelNameIsNull; only the code separates the two.
        return new ApiResponse(412, "Api channel name is null  apiName" + apiName);
    }

    public static ApiResponse invokeError(final String apiName, Object[] args) {
        StringBuilder sb = new StringBuilder();
        // Null args leave the list empty. Every argument is followed by ", ", including the last,
        // so {1, "a"} gives "1, a, ".
        if (args != null) {
            for (Object o : args) {
                sb.append(o).append(", ");
            }
        }
        return new ApiResponse(401, "Api invoke target error apiName : apiMethod : " + apiName + "\n args " + sb);
    }

    public static ApiResponse invokeRemoteError(final String client, final String apiName) {
        return new ApiResponse(407, "client invoke remote error : apiName " + client + " apiMethod " + apiName);
    }

    public static ApiResponse onClassNotFound(String serviceClassName) {
        // A null class name is printed as empty text.
        return new ApiResponse(406, "Api service class not found : " + (serviceClassName == null ? "" : serviceClassName));
    }

    public static ApiResponse onError(final int code, final String msg) {
        return new ApiResponse(code, msg);
    }

    public static ApiResponse onException(final ApiInvokeException e) {
        // The code comes from the exception and is not checked, so a code of 0 makes isSuccess
        // return true.
        return new ApiResponse(e.getCode(), e.getMessage());
    }

    public static ApiResponse onInterceptorDined(final String msg) {
        return new ApiResponse(503, "interceptor dined for " + msg);
    }

    public static ApiResponse onPublishPermissionDenied(final String client, final String callPackageName) {
        return new ApiResponse(501, "publish target permission denied : apiName " + client + " apiMethod " + callPackageName);
    }

    public static ApiResponse onRequestPermissionDenied(final String client, final String callPackageName) {
        return new ApiResponse(500, "request target permission denied : apiName " + client + " apiMethod " + callPackageName);
    }

    public static ApiResponse onRequestRemotePrevent(final String client, final String callPackageName) {
        // Uses 502 but the same text as onRequestPermissionDenied (500); only the code separates
        // the two.
        return new ApiResponse(502, "request target permission denied : apiName " + client + " apiMethod " + callPackageName);
    }

    public static ApiResponse onServiceMethodNotFound(String serviceName, String apiMethod) {
        return new ApiResponse(402, serviceName + " no such method for " + apiMethod);
    }

    public static ApiResponse onServiceNotValid(String serviceClassName) {
        return new ApiResponse(405, serviceClassName + " is not a service handle");
    }

    public static ApiResponse publishRemoteChannelNotFount(final String channelName, final String apiName) {
        return new ApiResponse(411, "publish remote error : channel " + channelName + " apiName " + apiName);
    }

    public static ApiResponse publishRemoteError(final String channelName, final String apiName) {
        return new ApiResponse(410, "publish remote error : channel " + channelName + " apiName " + apiName);
    }

    public static ApiResponse serviceConnectFault(final String serviceKey) {
        return new ApiResponse(403, "Api service connect fault : " + serviceKey);
    }

    public static ApiResponse serviceNotFound(final String serviceClassName) {
        return new ApiResponse(404, "Api service not Registered : " + serviceClassName);
    }

    public static ApiResponse success(Object value) {
        ApiResponse apiResponse = new ApiResponse(0);
        // A null value gets an empty pair rather than null, so getResultData is non-null after
        // success while content() still returns null.
        apiResponse.resultData = value == null ? TypeValuePair.empty() : TypeValuePair.createNoNull(value);
        return apiResponse;
    }

    public ApiResponse applyMsg(String msg) {
        // errorMsg must be non-null; if it was set to null through a constructor or the public
        // field, this throws NullPointerException.
        errorMsg = new StringBuilder(errorMsg).append("\n").append(msg).toString();
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T content() {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return resultData == null ? null : (T) resultData.getValue();
    }

    public TypeValuePair getResultData() {
        return resultData;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }
}
