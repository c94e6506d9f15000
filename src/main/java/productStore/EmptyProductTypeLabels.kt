/*
 * Marker type with no members beyond its ProductStoreMarker supertype.
 */
package productStore

class EmptyProductTypeLabels : ProductStoreMarker
