/*
 * Serves a product type's attributes from the local source and refreshes them from the remote
 * source when needed. observeAttributes checks the stored result and suggestion metadata. When the
 * metadata is not stored yet, or the stored result holds an error other than AttributeNotFound, it
 * stores the metadata with a null result and launches a remote fetch in lanbeRelScope. It then
 * returns the local flow, which gets the new data once fetchRemoteAttributes saves it.
 * updateAttribute edits one attribute locally: it either clears its values or loads dependent
 * values remotely in a job tracked per product type.
 */
package attribute

import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteSource
import app.common2.Result2
import app.attribute.AttributeState
import app.attribute.Attribute
import app.attribute.AttributeInteractor
import app.attribute.AttributeLookupError
import app.attribute.SuggestionMetaData
import app.error3.ResultWrapper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class AttributeRepositoryImpl(
    private val remoteDataSource: AttributeRemoteSource,
    private val localDataSource: AttributeDataSource,
    private val responseMapper: AttributeMapper,
    private val lanbeRelScope: CoroutineScope,
    private val wrapper: ResultWrapper,
) : AttributeInteractor {

    /**
     * The latest dependent-values job launched by updateAttribute, keyed by product type key.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    override suspend fun resolveProductTypeKey(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
    ) {
        // Suspends until the remote result is saved, whereas observeAttributes runs the same fetch
        // in the background.
        fetchRemoteAttributes(productTypeKey, suggestionMetaData)
    }

    override fun observeAttributes(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
    ): Flow<Result2<List<AttributeState>>> {
        val savedAttributes = this.localDataSource.getAttributes(productTypeKey)

        val isCached = localDataSource.containsSuggestion(
            productTypeKey,
            suggestionMetaData,
        )

        // A stored error counts as a failure only when it is not AttributeNotFound. For example, a
        // not-found result whose metadata is still stored is kept and not fetched again.
        val hasNetworkError = (savedAttributes is Result2.Error
                && savedAttributes.error !is AttributeLookupError.AttributeNotFound)


        // Refetch when the suggestion data changed or the last load failed for a reason other than "not found"
        if (!isCached || hasNetworkError) {
            // Records the current metadata with a null result before the background fetch saves
            // the real one.
            this.localDataSource.saveSuggestions(productTypeKey, suggestionMetaData, null)
            this.lanbeRelScope.launch { fetchRemoteAttributes(productTypeKey, suggestionMetaData) }
        }

        // Returns at once; the launched fetch writes into the same local source this flow
        // observes.
        return localDataSource.observeAttributes(productTypeKey)
    }

    override fun observeName(
        productTypeKey: String,
    ): Result2<Map<String, AttributeState>> =
        this.localDataSource.getAttributes(productTypeKey)

    override fun updateAttribute(
        productTypeKey: String,
        attributeName: String,
        newValueKey: String?,
    ) {
        // A null key clears the attribute's values locally, with no remote call and without
        // cancelling any running job.
        if (newValueKey == null) {
            this.localDataSource.updateAttribute(
                productTypeKey,
                attributeName
            ) { it.withValues(listOf()) }
            return
        }

        // Only the latest dependent-values request per product type is kept running
        this.jobs[productTypeKey]?.cancel()
        // Replacing the map entry lets the next call with a non-null key for this product type
        // cancel this job.
        this.jobs[productTypeKey] = this.lanbeRelScope.launch {
            try {
                // Shows a loading state that keeps the attribute's current value while its values
                // are fetched.
                this@AttributeRepositoryImpl.localDataSource.updateAttribute(
                    productTypeKey,
                    attributeName
                ) { AttributeState.Loading(it.value) }
                val remoteValues = this@AttributeRepositoryImpl.remoteDataSource.fetchAttributeValues(
                    attributeName,
                    newValueKey,
                )
                val mappedValues = this@AttributeRepositoryImpl.responseMapper.toValueItems(remoteValues)
                this@AttributeRepositoryImpl.localDataSource.updateAttribute(
                    productTypeKey,
                    attributeName
                ) { it.withValues(mappedValues) }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a job cancelled by a newer update does not
                // write an error over that update's state.
                if (e is CancellationException) throw e
                this@AttributeRepositoryImpl.localDataSource.updateAttribute(
                    productTypeKey,
                    attributeName
                ) { AttributeState.Error(it.value, e) }
            } finally {
                this.cancel()
            }
        }
    }

    private suspend fun fetchRemoteAttributes(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
    ) {
        // The remote fetch and the mapping both run inside wrapToResult. Its result is saved under
        // the same metadata that observeAttributes later checks with containsSuggestion.
        val remote = wrapper.wrapToResult {
            val remoteAttributes = remoteDataSource.fetchAttributes(productTypeKey, suggestionMetaData)
            val domain = responseMapper.toDomainAttributes(remoteAttributes)
            Result2.Success(domain)
        }
        localDataSource.saveSuggestions(productTypeKey, suggestionMetaData, remote)
    }
}

/** The attribute with its values replaced (an enum's dependent values); a numeric attribute has none. */
private fun AttributeState.withValues(values: List<Attribute.Enum.AttributeValue>): AttributeState =
    AttributeState.Full(value.copyAttribute({ it.copy(values = values) }))
