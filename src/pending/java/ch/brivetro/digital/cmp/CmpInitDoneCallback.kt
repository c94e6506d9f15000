/*
 * On ConsentManager completion, marks the shared initializer initialized, clears the forced
 * re-init flag, then sets up its config.
 */
package ch.brivetro.digital.cmp

internal class CmpInitDoneCallback(private val action: CmpInitAction) : () -> Unit {
    override operator fun invoke() {
        action.cmpInitializer.isCmpInitializing = false
        action.cmpInitializer.isCmpInitialized = true
        action.cmpInitializer.forceReInitCmp = false
        action.cmpInitializer.setupCmpConfig()
    }
}
