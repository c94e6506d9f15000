/*
 * Packs two zero-argument closures into one class chosen by index: one flips a boolean through a
 * callback, the other builds Koin parameters.
 */
package boost2

import org.koin.core.parameter.parametersOf

class ToggleAction(private val index: Int, private val secondCapture: Any?, private val thirdCapture: Boolean) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(index) {
            0 -> {
                val onToggle = secondCapture as Function1<Boolean, Any?>
                // Passes the negation, so a captured true asks the callback for false.
                onToggle.invoke(!thirdCapture)
                Unit
            }
            else -> {
                val args = arrayOfNulls<Any?>(2)
                args[0] = secondCapture as String
                args[1] = thirdCapture
                parametersOf(*args)
            }
        }
    }
}
