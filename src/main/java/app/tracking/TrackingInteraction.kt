/*
 * Defines the interaction types the product page tracker attaches to its events, each holding a
 * fixed label.
 */
package app.tracking

import app.analytics5.NamedItem

sealed class TrackingInteraction(val label: String) : NamedItem {
    data object PDPInteraction : TrackingInteraction("PDP Interaction")
    data object ProductDescriptionInteraction : TrackingInteraction("Product Description Interaction")
    data object PDPImageInteraction : TrackingInteraction("PDP Image Interaction")
    data object MakeOffer : TrackingInteraction("Make an Offer Funnel")
    data object SimilarArticlesInteraction : TrackingInteraction("Article List Interaction")

    /**
     * The name exposed through NamedItem is exactly the label passed in.
     */
    override val name: String
        get() = this.label
}
