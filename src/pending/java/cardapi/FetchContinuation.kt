package cardapi

import com.adyen.checkout.card.internal.data.api.DefaultDetectCardTypeRepository

class FetchContinuation(
    private val repository: DefaultDetectCardTypeRepository
) {
    // Called again to resume the suspended fetch; the arguments are unused then
    internal suspend fun fetch(
    ): List<*>? {
        // The repository's result, null included, goes straight back to the caller.
        return repository.fetch(
            null,
            null,
            null,
            null,
            null
        )
    }
}
