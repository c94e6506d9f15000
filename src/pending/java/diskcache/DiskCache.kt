/*
 * Defines a keyed disk cache that returns snapshots and editors, and a Builder that produces a
 * RealDiskCache. build needs directory to be set, calls mkdir on it, sizes the cache as 2% of the
 * volume's total bytes clamped to 10MB–250MB, and passes an IO cleanup dispatcher.
 */
package diskcache

import android.os.StatFs
import df0.c0_2
import df0.n_2
import df0.w_2
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import qd0.b_2

interface DiskCache {
    /** Returns the snapshot for [key], or null. */
    fun get(key: String): RealDiskCache.RealSnapshot?

    /** Returns an editor for [key], or null. */
    fun edit(key: String): RealDiskCache.RealEditor?

    val fileSystem: n_2

    class Builder {

        var directory: c0_2? = null
        private val fileSystem: w_2 = n_2.a

        /** Fraction of the total disk space to use as the maximum cache size. */
        private val maxSizePercent = 0.02
        private val minimumMaxSize = 10L * 1024 * 1024 // 10MB
        private val maximumMaxSize = 250L * 1024 * 1024 // 250MB

        private val cleanupDispatcher: b_2 = Dispatchers.IO

        fun build(): DiskCache {
            // build throws IllegalStateException if directory was never assigned.
            val directory = checkNotNull(directory) { "directory == null" }
            // For example, a 64 GB volume gives about 1.28 GB, which is clamped down to 250MB. A
            // 256MB volume gives about 5MB, which is raised to 10MB.
            val maxSize: Long = when {
                maxSizePercent > 0 -> {
                    try {
                        val stat = StatFs(directory.g().apply { mkdir() }.absolutePath)
                        (maxSizePercent * stat.blockCountLong * stat.blockSizeLong).toLong()
                            .coerceIn(minimumMaxSize, maximumMaxSize)
                    } catch (_: Exception) {
                        // Any exception from mkdir or StatFs falls back to the 10MB floor, so
                        // build does not fail.
                        minimumMaxSize
                    }
                }
                else -> 0
            }
            return RealDiskCache(
                maxSize = maxSize,
                fileSystem = fileSystem,
                directory = directory,
                cleanupDispatcher = cleanupDispatcher,
            )
        }
    }

    interface Snapshot: Closeable {

        fun edit(): RealDiskCache.RealEditor?
        fun getData() : c0_2
        fun getMetadata() : c0_2
    }
}
