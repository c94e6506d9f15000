/*
 * Builds a FeatureService by casting the container to ScopedServiceContainer and passing it the
 * FeatureDependency and CoreDependency that container holds.
 */
package app.factory

import core.CoreDependency
import feature.FeatureDependency
import feature.FeatureService
import services.InstanceFactory
import services.ScopedServiceContainer
import services.ServiceContainer

class ServiceFactory : InstanceFactory {
    override fun create(container: ServiceContainer) =
        (container as ScopedServiceContainer).let {
            FeatureService(it.requireService(FeatureDependency::class.java), it.requireService(CoreDependency::class.java))
        }
}
