package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

/**
 * Context element given uncaught coroutine exceptions; handleCoroutineException finds it through
 * the key below.
 */
public interface CoroutineExceptionHandler
		extends CoroutineContext.Element {

	public void handleException(CoroutineContext context, Throwable exception)
			throws IllegalAccessException, InvocationTargetException;

	// Key under which the handler is looked up in a coroutine context.
	public final class a_2 implements CoroutineContext.Key<CoroutineExceptionHandler> {
		public static final a_2 a = new a_2();
	}
}
