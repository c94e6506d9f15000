package ui.product.events

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.ui.product.ProductInteractorImpl
import app.article2.ShippingMethod

// Keeps only the shipping options whose methodId is known; unknown ones are reported and dropped.
internal suspend fun sanitizeShippingOptions(shippingOptions: List<LegacyShippingOption>, interactor: ProductInteractorImpl): List<LegacyShippingOption> {
    // Input order is kept; a dropped option leaves no gap in the result.
    return buildList {
        shippingOptions.forEach {
            // A null result marks an unknown methodId. It is recorded rather than thrown, so one
            // bad option never drops the others.
            val methodId = ShippingMethod.values().firstOrNull { method -> method.filterCode == it.methodId }
            if (methodId == null) {
                interactor.crashlytics.report(Exception("Unknown shippingOption.methodId: $it"))
            }
            if (methodId != null) {
                add(it)
            }
        }
    }
}
