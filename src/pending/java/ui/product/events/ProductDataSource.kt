package ui.product.events

import app.common2.Result2
import items.ItemsResponse

interface ProductDataSource {
    /**
     * Suspends, and the outcome comes back wrapped in Result2.
     */
    suspend fun fetchItems(): Result2<ItemsResponse>
}
