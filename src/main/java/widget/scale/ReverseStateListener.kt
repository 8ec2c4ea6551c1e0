/*
 * Prepares the host's next spring run toward secondScale, starting from firstScale when not
 * expanded and from the reported value when expanded.
 */
package widget.scale

import spring.SpringAnimator

class ReverseStateListener(val host: ScalePanel) : SpringAnimator.SpringStateListener {
    override fun onStateChanged(isExpanded: Boolean, value: Float) {
        if (!isExpanded) {
            host.fromScale = host.firstScale
        } else {
            host.fromScale = value
        }
        host.toScale = host.secondScale
    }
}
