package app.environment

import lifecycle.ModuleLifecycle
import org.koin.core.module.Module

class ModuleSetup : ModuleLifecycle {

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Example: segmentAt(96, 5) is 3.
     */
    companion object {
        var initialized = false

        // Extracts the 5-bit segment of [value] that starts at bit [shift].
        fun segmentAt(value: Int, shift: Int): Int = value shr shift and 0x1f

        /**
         * Runs the declaration on a new Module(false) and returns that same instance.
         */
        fun buildModule(moduleDeclaration: (Module) -> Any?): Module {
            val module = Module(false)
            moduleDeclaration(module)
            return module
        }
    }
}
