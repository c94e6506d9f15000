/*
 * If the built product offers pickup shipping, it geocodes the seller's city and zip code and
 * emits a ShowMap event carrying latitude and longitude. Nothing is emitted when there is no
 * pickup option or the lookup returns null.
 */
package ui.product.events

import ch.ricardo.shared.data.models.response.product.Seller
import ch.ricardo.ui.product.ProductViewModel

suspend fun setupMapContinuation(viewModel: ProductViewModel, seller: Seller) {
    val product = viewModel.buildProduct()
    if (!viewModel.productInteractor.containsPickupShipping(product.shippingOptions)) return

    // The query puts city first, e.g. "Sample 1234".
    val address = "${seller.city} ${seller.zipCode}"
    val geoAddress = viewModel.locationRepository.getLocationByName(address)
    geoAddress?.let {
        val coordinates = it.latitude to it.longitude
        viewModel.secondaryEvents.tryEmit(
            ShowMap(coordinates, seller.zipCode,
                seller.city))
    }
}
