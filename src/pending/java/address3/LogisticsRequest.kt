package address3

import app.address.ShippingAddress
import app.address.ValidateAddressRequest
import io.ktor.http.HttpMethod
import network.body.FormBody
import network.body.Json
import network.request.RequestHeader
import serviceprovider.BaseServiceProvider

/**
 * Every subtype reports "logistics" as its provider name; only path, method and modifiers differ
 * per subtype.
 */
sealed class LogisticsRequest : BaseServiceProvider() {
    private val category = "logistics"

    override fun getProviderName(): String = category

    /**
     * Data class equality covers only shippingAddress, because path, method and modifiers are
     * declared in the body.
     */
    data class AddressValidation(
        val shippingAddress: ShippingAddress,
    ) : LogisticsRequest() {

        override val path = "address/validation"

        override val method = HttpMethod.Post

        override val modifiers: Array<RequestHeader> =
            arrayOf(Json(ValidateAddressRequest(shippingAddress)))
    }

    /**
     * A GET request: FormBody puts street and zip into the URL query, not into a body.
     */
    data class AutoCompleteStreetName(
        val streetName: String,
        val zipCode: String,
    ) : LogisticsRequest() {

        override val path = "autocomplete/street"

        override val method = HttpMethod.Get

        override val modifiers: Array<RequestHeader> =
            arrayOf(
                FormBody(
                    mapOf(
                        "street" to streetName,
                        "zip" to zipCode
                    )
                )
            )
    }

    data class AutoCompleteCityZip(
        val zipCode: String,
    ) : LogisticsRequest() {

        override val path = "autocomplete/city"

        override val method = HttpMethod.Get

        override val modifiers: Array<RequestHeader> =
            arrayOf(
                FormBody(
                    mapOf(
                        "zip" to zipCode
                    )
                )
            )
    }
}
