// Stand-in for the Athena analytics SDK's event tracker (not served): no upload; each sent event
// is kept in [sentEvents], so a run can see it.
package tracking

import android.os.Bundle

class AthenaEventTracker(val eventName: String, val tid: Int) {

    var params: Bundle = Bundle()
        private set

    fun putParams(bundle: Bundle): AthenaEventTracker {
        params = bundle
        return this
    }

    fun send() {
        synchronized(sentEvents) { sentEvents.add(this) }
    }

    companion object {
        @JvmField
        val sentEvents = mutableListOf<AthenaEventTracker>()
    }
}
