/*
 * Registers a scoped DefaultConfirmationDialogFactory, which is constructed without any container
 * lookups.
 */
package app.di9

import nextaction2.DefaultConfirmationDialogFactory
import org.koin.dsl.ScopeDSL

val confirmationDialogModule: ScopeDSL.() -> Unit = {
    scoped { DefaultConfirmationDialogFactory() }
}
