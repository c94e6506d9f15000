/*
 * Declares the product type steps for a listing draft: observing and refreshing suggestions,
 * selecting a type, fetching all types, and saving or clearing the draft.
 */
package galleza

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

public interface ProductTypeInteractor {
  public fun observeSuggestions(): Flow<Result2<Suggestions>>

  public suspend fun refreshSuggestions()

  public fun selectProductType(productType: ProductType?): Result2<Unit>

  public suspend fun getProductTypes(): Result2<List<ProductType>>

  public suspend fun saveDraft()

  public suspend fun clearDraft()
}
