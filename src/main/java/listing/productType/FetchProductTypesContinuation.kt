/*
 * Downloads all product types, maps them, stores them locally, then returns the mapped list as a
 * success.
 */
package listing.productType

import app.common2.Result2
import galleza.ProductType

suspend fun ProductTypeRepositoryImpl.fetchProductTypes(): Result2<List<ProductType>> {
    val remoteTypes = remoteDataSource.getAllProductTypes()
    val mapped = mapper.mapProductTypes(remoteTypes)
    localDataSource.storeProductTypes(mapped)
    return Result2.Success(mapped)
}
