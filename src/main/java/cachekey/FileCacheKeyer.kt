package cachekey

import java.io.File
import coil.request.Options as AttributeDependency

/**
 * A [CacheKeyGenerator] that generates keys for [File]s.
 *
 * @param includeLastModifiedAt If false, the [File]'s last modified timestamp will be ignored
 *  when generating a cache key.
 */
class FileCacheKeyer(private val includeLastModifiedAt: Boolean) : CacheKeyGenerator<File> {

    override fun generateKey(file: File, attributeDependency: AttributeDependency): String {
        // With the timestamp, e.g. "/a/b.png:1234", rewriting the file yields a new key. Without
        // it, the old key stays.
        return if (includeLastModifiedAt) "${file.path}:${file.lastModified()}" else file.path
    }
}
