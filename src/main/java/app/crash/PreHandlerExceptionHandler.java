package app.crash;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Forwards exceptions to the platform's uncaught exception pre-handler.
 * The pre-handler is looked up by reflection on hidden SDK code and is only used on API 26 and 27.
 */
public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // holds this while the lookup has not been done yet, then the found method or null
    private volatile Object _preHandler = this;

    @SuppressWarnings({"PMD.UseTryWithResources", "PMD.EmptyCatchBlock"})
    private Method findPreHandler() {


        // Any other value means the lookup already ran; a stored null is returned without looking
        // again.
        Object thisPreHandler = this._preHandler;
        if (thisPreHandler != this) {
            return (Method) thisPreHandler;
        }

        Method preHandler = null;

        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, since it is later invoked with a null receiver.
            if (
                Modifier.isPublic(declaredMethod.getModifiers())
                    && Modifier.isStatic(declaredMethod.getModifiers())) {
                preHandler = declaredMethod;
            }
        } catch (Throwable throwable) {
            preHandler = null;
        }

        // Concurrent first calls may each do the lookup, but they store the same result.
        _preHandler = preHandler;
        return preHandler;
    }


    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        // True only for API 26 and 27; on other levels this method does nothing.
        boolean isApi26To28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;

        if (isApi26To28) {
            Thread.UncaughtExceptionHandler preHandler = null;

            Method found = findPreHandler();
            if (found != null) {
                // IllegalAccessException and InvocationTargetException from invoke propagate to
                // the caller, wrapped unchecked.
                Object invoked;
                try {
                    invoked = found.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new UndeclaredThrowableException(e);
                }
                if (invoked instanceof Thread.UncaughtExceptionHandler) {
                    preHandler = (Thread.UncaughtExceptionHandler) invoked;
                }
            }

            if (preHandler != null) {
                Thread currentThread = Thread.currentThread();
                preHandler.uncaughtException(currentThread, throwable);
            }
        }
    }
}
