/*
 * Constructs BookmarkManagerImpl from two dependencies resolved by type; the declared return type
 * is the implementation class itself.
 */
package ch.ricardo.di

import ch.ricardo.util.managers.BookmarkManagerImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object BookmarkManagerImplDefinition : Function2<Scope, DefinitionParameters, BookmarkManagerImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = BookmarkManagerImpl(scope.get(), scope.get())
}
