/*
 * Keeps one product translation in memory, null until stored, with a coroutine mutex so reads and
 * writes never overlap.
 */
package translation

import app.translation.ProductTranslation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TranslationStoreImpl: TranslationStore {

    private var translation: ProductTranslation? = null

    private val mutex = Mutex()

    /**
     * Passing null clears the stored value.
     */
    override suspend fun storeTranslation(translation: ProductTranslation?) {
        mutex.withLock { this.translation = translation }
    }

    override suspend fun getTranslation(): ProductTranslation? = mutex.withLock { translation }
}
