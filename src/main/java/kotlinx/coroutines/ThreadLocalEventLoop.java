package kotlinx.coroutines;

public final class ThreadLocalEventLoop {
	public static final ThreadLocal<EventLoop> a = new ThreadLocal<>();

	// Returns this thread's event loop, creating a blocking one on first use.
	public static EventLoop a() {
		ThreadLocal<EventLoop> threadLocal = a;
		EventLoop eventLoop = threadLocal.get();

		if (eventLoop == null) {
			// Bound to the calling thread and stored, so later calls on this thread get the same
			// loop.
			BlockingEventLoop blockingEventLoop = new BlockingEventLoop(Thread.currentThread());
			threadLocal.set(blockingEventLoop);
			return blockingEventLoop;
		} else {
			return eventLoop;
		}
	}
}
