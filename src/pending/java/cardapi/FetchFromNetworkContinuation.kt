/*
 * Runs one card type fetch using the stored bin, expiry date, brands and saved values, and may log
 * at debug level first. A non-null result is passed to repository.c.p, while a null result does
 * nothing.
 */
package cardapi

import com.adyen.checkout.card.CardBrand
import com.adyen.checkout.card.internal.data.api.DefaultDetectCardTypeRepository
import kotlin.text.t_2
import kotlinx.coroutines.CoroutineScope

class FetchFromNetworkContinuation(
    private val repository: DefaultDetectCardTypeRepository,
    private val bin: String,
    private val expiryDate: String,
    private val brands: ArrayList<CardBrand>,
    private val savedBin: String,
    private val savedExpiry: String
) {
    internal suspend fun fetchFromNetwork(coroutineScope: CoroutineScope) {
        val level = lt.a_2.DEBUG
        // The tag is built only when logging is enabled at this level.
        if (lt.b_2.a_2.b.b(level)) {
            // Builds the log tag from the scope's class name
            val name = coroutineScope.javaClass.name
            val outerName = t_2.W(name, '$')
            val simpleName = t_2.V('.', outerName, outerName)
            val tag = "CO." + (if (simpleName.length != 0) t_2.M(simpleName, "Kt") else name)
            lt.b_2.a_2.b.a(level, tag, "Emitting new detectedCardTypes", null)
        }
        repository.fetch(
            bin,
            expiryDate,
            brands,
            savedBin,
            savedExpiry,
        )?.let {
            repository.c.p(it)
        }
    }
}
