/*
 * Declares product type lookups: a name or matching types for a title and an optional remote key,
 * and all types.
 */
package galleza

import app.common2.Result2

public interface ProductTypeRepository {
  public suspend fun getProductTypeName(title: String, remoteKey: String?): Result2<String>

  public suspend fun searchProductTypes(
    title: String,
    remoteKey: String?,
  ): Result2<List<ProductType>>

  public suspend fun getAllProductTypes(): Result2<List<ProductType>>
}
