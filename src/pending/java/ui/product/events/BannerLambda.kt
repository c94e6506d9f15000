/*
 * Shows the product's condition and payment section from its title, banner, the given banner list
 * and an item model.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import ch.ricardo.shared.data.models.response.product.Product
import details.ConditionAndPayment
import app.product.ui.DefaultItemModel
import info.BannerInfo

@Composable
fun BannerLambda(
    product: Product,
    banners: List<BannerInfo>,
) {
    // The item model is built only from the ownership and highlight flags.
    val itemModel = DefaultItemModel(product.isOwner, product.highlighted)
    val banner = product.banner
    ConditionAndPayment(itemModel, product.title, banners, null, banner)
}
