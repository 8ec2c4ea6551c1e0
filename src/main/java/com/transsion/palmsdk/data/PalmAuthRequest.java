/*
 * Carries one authorization request between processes as a Parcelable, pairing a locally generated
 * request id and the auth parameters with a binder callback. Each of the three outcome methods
 * (cancel, result, exception) tries to deliver to the callback when one is present, logs any
 * delivery failure, then calls finishRequest. finishRequest drops the request from the
 * AuthManager's request map, but only if setAuthManager was called first. Host mode hides the
 * previous-login option and replaces every error code.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.auth.AuthResponse;

import manager.AuthManager;
import util.PalmUtils;

public class PalmAuthRequest implements Parcelable {

    /**
     * Created by PalmUtils.generateId on the caller's side and carried through the parcel, so both
     * processes share it; finishRequest also uses it as the map key.
     */
    private final String authRequestId;
    private final PalmAuthParam palmAuthParam;
    private final AuthResponse response;
    /**
     * Not written to the parcel, so an unparcelled copy holds null here until setAuthManager is
     * called.
     */
    private AuthManager authManager;
    private final boolean isFullSDK;

    private boolean isSilentMode = false;
    private boolean isHostMode = false;

    public PalmAuthRequest(PalmAuthParam mAuthParam, boolean isFullSDK, AuthResponse response) {
        palmAuthParam = mAuthParam;
        this.isFullSDK = isFullSDK;
        this.response = response;
        authRequestId = PalmUtils.generateId();
    }

    /**
     * Reads in exactly the order writeToParcel writes (id, full flag, silent flag, params, binder,
     * host flag), with booleans stored as 1 or 0; reordering either side corrupts every later
     * field.
     */
    public PalmAuthRequest(Parcel in) {
        authRequestId = in.readString();
        isFullSDK = in.readInt() == 1;
        isSilentMode = in.readInt() == 1;
        palmAuthParam = in.readParcelable(PalmAuthParam.class.getClassLoader());
        // A null binder, which writeToParcel writes when there is no response, comes back as a
        // null response here, and the outcome methods check for that.
        response = AuthResponse.Stub.asInterface(in.readStrongBinder());
        isHostMode = in.readInt() == 1;
    }

    public static final Creator<PalmAuthRequest> CREATOR = new Creator<PalmAuthRequest>() {
        @Override
        public PalmAuthRequest createFromParcel(Parcel in) {
            return new PalmAuthRequest(in);
        }

        @Override
        public PalmAuthRequest[] newArray(int size) {
            return new PalmAuthRequest[size];
        }
    };

    public boolean isFullSDK() {
        return isFullSDK;
    }

    public PalmAuthParam getAuthParam() {
        return palmAuthParam;
    }

    public String getAuthRequestId() {
        return authRequestId;
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }



    public boolean isHostMode() {
        return isHostMode;
    }

    public void setHostMode(boolean hostMode) {
        isHostMode = hostMode;
    }

    public void setSilentMode(boolean silentMode) {
        isSilentMode = silentMode;
    }

    public boolean showPrevLogin(){
        // Host mode forces false whatever the parameters ask for.
        if (isHostMode) return false;
        return palmAuthParam.isShowPrevLogin();
    }

    /**
     * A failing cancel call is only logged, so the request is still removed from the manager.
     */
    public void onCancel() {
        try {
            if (response != null) {
                response.cancel();
            }
        } catch (Exception e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        }
        finishRequest();
    }

    /**
     * Any exception from the callback is caught, so finishRequest still runs.
     */
    public void setResult(Bundle bundle) {
        try {
            if (response != null) {
                response.onResult(bundle);
            }
        } catch (Exception e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        }
        finishRequest();
    }

    /**
     * Errors reach the caller through the same onResult callback, as a bundle under the keys
     * error_code and error_message.
     */
    public void setException(int errorCode, String errorMessage) {
        try {
            if (isHostMode){
                // In host mode the caller's code is replaced by this fixed value, while the
                // message is kept.
                errorCode = 49999;
            }
            if (response != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", errorCode);
                bundle.putString("error_message", errorMessage);
                response.onResult(bundle);
            }
        } catch (RemoteException e) {
            PalmUtils.logger.error(Log.getStackTraceString(e));
        }
        finishRequest();
    }

    /**
     * Does nothing when no manager was set.
     */
    private void finishRequest() {
        if (authManager != null) {
            String key = authRequestId;
            authManager.requests.remove(key);
            PalmUtils.logger.info("end request id = " + key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authRequestId);
        dest.writeInt(isFullSDK ? 1 : 0);
        dest.writeInt(isSilentMode ? 1 : 0);
        dest.writeParcelable(palmAuthParam, flags);
        // Writes a null binder when there is no response, which keeps the field order intact.
        dest.writeStrongBinder(response != null ? response.asBinder() : null);
        dest.writeInt(isHostMode ? 1 : 0);
    }

    public void setAuthManager(AuthManager mAuthManager) {
        authManager = mAuthManager;
    }
}
