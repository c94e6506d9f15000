package productStore

/**
 * The marker that EmptyProductTypeLabels implements ("it only marks this type as a ProductStoreMarker"); it declares
 * nothing, as nothing calls a member on it.
 */
interface ProductStoreMarker
