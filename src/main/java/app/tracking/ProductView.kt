package app.tracking

import app.analytics5.NamedEntry
import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.product.Product

interface ProductView {
    fun setLoading(loading: Boolean)

    fun showProductDetails(product: Product)

    /**
     * previousBid is nullable, so implementations must handle the case with no earlier bid.
     */
    fun showBid(
        previousBid: Bid?,
        product: Product,
    )

    fun hideLoading()

    fun trackEvent(article: ArticleModel)

    fun logEvent(
        event: NamedEntry,
        value: String,
    )

    /**
     * Unlike logEvent's value, the label may be null, so implementations must accept a missing
     * label.
     */
    fun logEventWithLabel(
        event: NamedEntry,
        label: String?,
    )

    fun trackEventWithPosition(
        article: ArticleModel,
        position: Int,
        listSize: Int,
    )

    fun trackEventAt(
        article: ArticleModel,
        position: Int,
    )

    fun updateProduct(
        product: Product,
        isChildCheckoutNeed: Boolean,
    )

    fun onProductOpened(product: Product)

    fun onProductSelected(product: Product)

    fun reset()

    fun onRefresh()

    /**
     * The billing block's event with the user's billing status (null when unknown).
     */
    fun trackBillingStatus(event: NamedEntry, billingStatus: String?)
}
