/*
 * Client for the phenotype service on the Play services d_2 base class. The constructor passes its
 * context, looper, settings and callbacks to the base class with the fixed value 51. The overrides
 * supply the service interface descriptor, the start action and a fixed int from i(). n() turns a
 * connected IBinder into a service interface.
 */
package phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends com.google.android.gms.common.internal.d_2 {
    public PhenotypeClient(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings,
                           com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
                           com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String u() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    public final int i() {
        return 11925000;
    }

    @Override
    public final IInterface n(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds an object only for a binder in this process, using the same
        // descriptor that u() returns.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (iface instanceof PhenotypeServiceInterface) {
            return (PhenotypeServiceInterface) iface;
        }
        // Remote binder: wrap it in a proxy
        return new PhenotypeServiceProxy(binder);
    }
}
