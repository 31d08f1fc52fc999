/*
 * Forwards an exception to the thread's uncaught-exception pre-handler, but only on API levels 26
 * and 27. r0 is the entry point. It asks findPreHandler for the reflected Thread method, invokes
 * that method to get the handler, and passes it the current thread and the exception. The lookup
 * result is cached after the first call, and any throwable raised along the way is rethrown
 * unchanged.
 */
package app.errors;

import Rj.i_2;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import yl.K_2;

/**
 * Passes exceptions on to the thread's uncaught exception pre-handler on API levels 26 and 27.
 */
public final class UncaughtExceptionHandlerCompat extends Rj.a_2 implements K_2 {

    /**
     * Holds this as a sentinel meaning the lookup has not run yet. After the first lookup it holds
     * the Method or null, so a failed lookup is never retried.
     */
    private volatile Object _preHandler = this;

    private Method findPreHandler() {
        Object tmp = _preHandler;
        if (tmp != this) return (Method) tmp;

        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // The method is invoked with a null receiver in r0, so only a public static method is
            // kept. Any other match is cached as null.
            if ((!Modifier.isPublic(method.getModifiers())) || (!Modifier.isStatic(method.getModifiers()))) {
                method = null;
            }
            tmp = method;
        } catch (Throwable e) {
            tmp = null;
        }
        _preHandler = tmp;
        return (Method) tmp;
    }

    public UncaughtExceptionHandlerCompat() {
        super(K_2.v0);
    }

    @Override
    public void r0(i_2 context, Throwable exception) {
        try {
            int version = Build.VERSION.SDK_INT;
            // The upper bound is exclusive, so 28 returns here while 26 and 27 continue.
            if (!(26 <= version && version < 28)) return;
            Method method = findPreHandler();
            Object handler = method != null ? method.invoke(null) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = handler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) handler : null;
            if (uncaughtExceptionHandler == null) return;
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        } catch (Throwable thrown) {
            // This also rethrows the checked exceptions from Method.invoke without wrapping them,
            // so the caller sees them unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, including checked reflection exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
