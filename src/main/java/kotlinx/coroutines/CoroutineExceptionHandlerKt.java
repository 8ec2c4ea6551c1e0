/*
 * Sends an uncaught coroutine exception to the handler stored in the context under
 * CoroutineExceptionHandler's key. If there is no handler, or if the lookup or the handler throws,
 * the exception goes to AccountCleaner.reportUncaught instead.
 */
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

import app.format.DateCompareUtil;
import crash.AccountCleaner;

public final class CoroutineExceptionHandlerKt {
  public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
    try {
      CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.a_2.a);
      if (handler != null) {
        handler.handleException(context, exception);
        return;
      }
    } catch (Throwable  handlerException) {
      // If the handler throws something other than the original, both are logged. The handler's
      // failure is wrapped in a RuntimeException and reported in place of the original, while a
      // rethrow of the same exception is reported as it is.
      if (exception != handlerException) {
        RuntimeException newException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
        DateCompareUtil.logError(newException, exception);
        exception = newException;
      }
    }
    AccountCleaner.reportUncaught(context, exception);
  }
}
