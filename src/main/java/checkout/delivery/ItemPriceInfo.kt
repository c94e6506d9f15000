package checkout.delivery

import app.common2.ApiErrorBody

/**
 * The article offers no delivery method, so no price for it can be given.
 */
data object ItemPriceInfo : ApiErrorBody
