/*
 * Registers a scoped DataSyncCoordinator, whose two dependencies come from the scope's type-based
 * lookups.
 */
package app.di9

import datasync.DataSyncCoordinator
import org.koin.dsl.ScopeDSL

val dataSync4Module: ScopeDSL.() -> Unit = {
    scoped {
        DataSyncCoordinator(
            get(),
            get()
        )
    }
}
