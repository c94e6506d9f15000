/*
 * Runs an advertising id task on its own thread.
 */
package background

import app.consent2.AdvertisingIdTask

class FunctionThread(
    function: AdvertisingIdTask,
) : Thread() {

    /**
     * This assignment compiles only because the task type is a function type with no arguments.
     */
    private val function: () -> Unit = function

    override fun run() {
        function.invoke()
    }

}
