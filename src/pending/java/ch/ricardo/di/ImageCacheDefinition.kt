/*
 * Creates a new ImageCache with no dependencies; the scope and parameters passed in are left
 * unused.
 */
package ch.ricardo.di

import app.client.util.images.ImageCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ImageCacheDefinition : Function2<Scope, DefinitionParameters, ImageCache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageCache = ImageCache()
}
