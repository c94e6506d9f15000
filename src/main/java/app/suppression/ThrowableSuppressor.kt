package app.suppression

import java.lang.reflect.Method

/**
 * Adds suppressed exceptions through reflection.
 */
public open class ThrowableSuppressor {
    /**
     * Adds [exception] as suppressed to [cause], if the runtime offers it.
     */
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the lookup below found no matching method.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    // Methods looked up once on Throwable.
    private object SuppressedMethodHolder {
        /**
         * Holder is initialised on first access, so Throwable's methods are scanned once and
         * reused.
         */
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.singleOrNull() == Throwable::class.java
        }
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }
}
