/*
 * Prepares the host's next spring run toward firstScale, starting from secondScale when not
 * expanded and from the reported value when expanded.
 */
package widget.scale

import spring.SpringAnimator

class StateListener(val host: ScalePanel) : SpringAnimator.SpringStateListener {
    override fun onStateChanged(isExpanded: Boolean, value: Float) {
        if (!isExpanded) {
            host.fromScale = host.secondScale
        } else {
            host.fromScale = value
        }
        host.toScale = host.firstScale
    }
}
