package ui.product.events

import app.time2.parseDateOrNow
import ch.ricardo.shared.data.models.response.product.Product
import java.time.Clock

/**
 * True while the product's start date still lies in the future.
 * */
fun Product.isExpired(clock: Clock): Boolean =
    this.startDate
        ?.let { startDate ->
            val nowTime = clock.instant()
                .atZone(clock.zone)
            // A null startDate makes let yield null, and "== true" turns that into false.
            nowTime < parseDateOrNow(startDate)
        } == true
