package ui.product.events

/**
 * Stateless singleton; equality and is checks both match this one instance.
 */
object EmptyState : androidx.datastore.preferences.protobuf.g_2(0)
