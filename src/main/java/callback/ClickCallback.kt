package callback

import android.view.View

/** A binding's click listener: tells [listener] which of its views ([sourceId]) was clicked. */
class ClickCallback(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {
    fun interface Listener {
        fun onCallbackClick(sourceId: Int)
    }

    override fun onClick(v: View?) {
        listener.onCallbackClick(sourceId)
    }
}
