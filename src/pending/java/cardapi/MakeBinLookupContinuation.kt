package cardapi

import com.adyen.checkout.card.internal.data.api.DefaultDetectCardTypeRepository

class MakeBinLookupContinuation(private val repository: DefaultDetectCardTypeRepository) {

    // Called again to resume the suspended lookup; the arguments are unused then
    internal suspend fun makeBinLookup(): Any? {
       // The repository's result, null included, is returned as is to the caller that resumes.
       return repository.makeBinLookup(
           null,
           null,
           null,
           null,
           null
       )
    }
}
