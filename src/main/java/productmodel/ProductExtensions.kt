package productmodel

import ch.ricardo.shared.data.models.response.product.Product

/**
 * True when the article can also be bought at a fixed price.
 */
fun Product.hasBuyNow(): Boolean = buyNowPrice != null
