/*
 * Parcelable creator that rebuilds zzq objects from a Parcel, passing null as the constructor's
 * second argument, and makes zzq arrays of the requested size.
 */
package perf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.internal.zzq;

public final class PerfParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new zzq(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzq[i];
    }
}
