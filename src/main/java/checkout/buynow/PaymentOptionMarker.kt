/*
 * Field-less singleton error body, usable wherever an ApiErrorBody is expected.
 */
package checkout.buynow

import app.common2.ApiErrorBody

object PaymentOptionMarker : ApiErrorBody
