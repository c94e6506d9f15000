/*
 * Contract for storing enrichments and observing one order's enrichment over time.
 */
package order

interface OrderDetailEnrichmentCache {
    fun saveEnrichment(enrichment: OrderDetailEnrichment)
    fun getOrderEnrichment(orderId: String): OrderEnrichmentFlow
}
