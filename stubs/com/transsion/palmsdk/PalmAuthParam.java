// Stand-in for the account SDK's sign-in parameters com.transsion.palmsdk.PalmAuthParam (not
// served): the app id, scopes and environment the app passes in, kept as given.
package com.transsion.palmsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class PalmAuthParam implements Parcelable {

    public final a_2 builder;

    public PalmAuthParam(a_2 builder, Object extra) {
        this.builder = builder;
    }

    protected PalmAuthParam(Parcel in) {
        builder = new a_2();
        builder.a = in.readString();
        builder.c = in.readString();
        builder.b = in.createStringArray();
        builder.e = in.readInt() == 1;
        builder.d = in.readInt() == 1;
        builder.f = in.readInt();
    }

    public String getAppid() {
        return builder.a;
    }

    public String getAppSign() {
        return builder.appSign;
    }

    public String getPkgName() {
        return builder.pkgName;
    }

    public String getState() {
        return builder.state;
    }

    public boolean isReqToken() {
        return builder.reqToken;
    }

    /** The OAuth parameters of this request (client id, redirect URI, scopes, state). */
    public java.util.Map<String, Object> toMap() {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("client_id", builder.a);
        map.put("redirect_uri", builder.redirectUri);
        map.put("scope", builder.b == null ? "" : String.join(",", builder.b));
        map.put("state", builder.state);
        return map;
    }

    public boolean isShowPrevLogin() {
        return builder.d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(builder.a);
        dest.writeString(builder.c);
        dest.writeStringArray(builder.b);
        dest.writeInt(builder.e ? 1 : 0);
        dest.writeInt(builder.d ? 1 : 0);
        dest.writeInt(builder.f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PalmAuthParam> CREATOR = new Creator<PalmAuthParam>() {
        @Override
        public PalmAuthParam createFromParcel(Parcel in) {
            return new PalmAuthParam(in);
        }

        @Override
        public PalmAuthParam[] newArray(int size) {
            return new PalmAuthParam[size];
        }
    };

    /** Builder: a app id, c client secret, b scopes, e, d show previous login, f environment. */
    public static class a_2 {
        public String a;
        public String c;
        public String[] b;
        public boolean e;
        public boolean d;
        public int f;
        public String appSign;
        public String pkgName;
        public String state;
        public String redirectUri;
        public boolean reqToken;
    }
}
