/*
 * Creates DeliveryPresenterImpl instances and hands each one the held DeliveryMethodManager, so
 * every presenter maps its options through that same manager.
 */
package checkout.shipping

import app.delivery.DeliveryMethodManager
import ch.ricardo.shared.data.models.LegacyShippingOption

class DeliveryPresenterFactoryImpl(val deliveryMethodManager: DeliveryMethodManager) :
    DeliveryPresenterFactory {
    override fun createPresenter(
        zipCode: String,
        city: String,
        shippingOption: ArrayList<LegacyShippingOption>
    ): DeliveryPresenterImpl {
        // Options come first here, matching the constructor's parameter order rather than
        // createPresenter's.
        return DeliveryPresenterImpl(
            shippingOption,
            zipCode,
            city,
            deliveryMethodManager
        )
    }
}
