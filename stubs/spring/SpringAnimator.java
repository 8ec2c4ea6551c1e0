// Stand-in for the widget library's spring animator spring.SpringAnimator (not served): the
// listener types the press-scale listeners (widget.scale) implement, and the running state they
// check; this stand-in animates nothing, so it is never running.
package spring;

public class SpringAnimator {
    private boolean running;

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
    }

    public interface SpringStateListener {
        void onStateChanged(boolean isExpanded, float value);
    }

    public interface SpringScaleListener {
        void onScaleChanged(SpringAnimator animator, float value);
    }
}
