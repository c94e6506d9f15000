/*
 * A second field-less singleton ApiErrorBody, told apart from PaymentOptionMarker by identity.
 */
package checkout.buynow

import app.common2.ApiErrorBody

object PaymentOptionMarkerAlt : ApiErrorBody
