/*
 * Turns the listing being edited into product type suggestions and writes the chosen type back
 * into it. One flow combines two sources: a search for each Progress state the editor emits, and
 * results pushed by refreshSuggestions. Saving and discarding the draft go straight to the editor.
 */
package galleza

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

internal class ProductTypeInteractorImpl(
  private val lanbeRelRepository: ListingEditor,
  private val productTypeRepository: ProductTypeRepository,
  private val pictureRepository: PictureRepository,
) : ProductTypeInteractor {
  /**
   * Carries the refreshSuggestions results; because it has no replay, a value emitted while
   * nothing is collecting is lost.
   */
  private val results = MutableSharedFlow<Result2<Suggestions>>(extraBufferCapacity = 1)

  override suspend fun saveDraft() {
    lanbeRelRepository.saveListing()
  }

  override suspend fun clearDraft() {
    lanbeRelRepository.discardChanges()
  }

  override suspend fun getProductTypes(): Result2<List<ProductType>> =
    productTypeRepository.getAllProductTypes()

  override fun observeSuggestions(): Flow<Result2<Suggestions>> =
    merge(
      results,
      lanbeRelRepository.getState()
        .filterIsInstance<ListingState.Progress>()
        .map { progress -> fetchSuggestion(progress) }
    )

  override fun selectProductType(productType: ProductType?): Result2<Unit> {
    val progress = lanbeRelRepository.getListing() as? ListingState.Progress
    return if (progress != null) {
      lanbeRelRepository.setListing(progress.copy(
        productType = productType,
        attributes = (if (progress.productType == productType) {
          progress.attributes
        } else {
          null
        }) ?: emptyMap()
      ))
      Result2.Success(Unit)
    } else {
      Result2.Error(ListingFailure.NoLanbeRel)
    }
  }

  override suspend fun refreshSuggestions() {
    val listing = lanbeRelRepository.getListing()
    results.tryEmit(fetchSuggestion(listing))
  }

  /**
   * Fails with NoLanbeRel unless the listing is Progress, and with MissingTitle if it has no
   * title; search errors pass through unchanged.
   */
  private suspend fun fetchSuggestion(listing: ListingState): Result2<Suggestions> {
    val progress = listing as? ListingState.Progress
      ?: return Result2.Error(ListingFailure.NoLanbeRel)
    val title = progress.title ?: return Result2.Error(ListingFailure.MissingTitle)
    val uploaded = pictureRepository.cover
      .filterIsInstance<UploadState.Uploaded>()
      .firstOrNull()
    return when (val result = productTypeRepository.searchProductTypes(title, uploaded?.remoteKey)) {
      is Result2.Success -> Result2.Success(
        Suggestions(productTypes = result.data, selected = progress.productType)
      )
      is Result2.Error -> result
    }
  }
}
