package lifecycle

/**
 * Start and stop hooks of a module set-up (app.environment.ModuleSetup implements it).
 */
interface ModuleLifecycle {
    fun onStart()
    fun onStop()
}
