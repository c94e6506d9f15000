/*
 * Declares suspending storage for a single, possibly null, product translation.
 */
package translation

import app.translation.ProductTranslation

interface TranslationStore {

    suspend fun storeTranslation(translation: ProductTranslation?)
    suspend fun getTranslation(): ProductTranslation?
}
