/*
 * Adds a scoped DefaultConfirmationDialogFactory, which takes no constructor arguments, so nothing
 * is resolved.
 */
package app.di9

import nextaction2.DefaultConfirmationDialogFactory
import org.koin.dsl.ScopeDSL

val simpleFactoriesModule: ScopeDSL.() -> Unit = {
    scoped { DefaultConfirmationDialogFactory() }
}
