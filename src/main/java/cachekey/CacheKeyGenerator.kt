package cachekey

import coil.request.Options as AttributeDependency

/**
 * A type responsible for generating a cache key for a unique [Type].
 */
interface CacheKeyGenerator<in Type> {

    /**
     * Generate a cache key for [data].
     *
     * @param data A unique data object.
     * @param attributeDependency Provides the context the key may depend on.
     */
    fun generateKey(data: Type, attributeDependency: AttributeDependency): String
}
