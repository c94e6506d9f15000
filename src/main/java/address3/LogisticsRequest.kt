/*
 * Defines the logistics service calls as a sealed set of request types. Each type overrides
 * BaseServiceProvider's endpoint path, HTTP method and request configurations, and all of them
 * share the "logistics" base URL. Address validation posts the shipping address as a JSON body.
 * The two autocomplete lookups are GET requests whose inputs become URL query parameters through
 * FormBody.
 */
package address3

import app.address.ShippingAddress
import app.address.ValidateAddressRequest
import io.ktor.http.HttpMethod
import network.body.FormBody
import network.body.Json
import network.request.RequestHeader
import serviceprovider.BaseServiceProvider

sealed class LogisticsRequest : BaseServiceProvider() {
    private val category = "logistics"

    override val baseUrl: String
        get() = category

    data class AddressValidation(
        val shippingAddress: ShippingAddress,
    ) : LogisticsRequest() {

        override val endpoint = "address/validation"

        override val httpMethod = HttpMethod.Post

        /**
         * The body is built once, when the data class is constructed, by wrapping the address in a
         * ValidateAddressRequest.
         */
        override val requestConfigurations: Array<RequestHeader> =
            arrayOf(Json(ValidateAddressRequest(address = shippingAddress)))
    }

    data class AutoCompleteStreetName(
        val streetName: String,
        val zipCode: String,
    ) : LogisticsRequest() {

        override val endpoint = "autocomplete/street"

        override val httpMethod = HttpMethod.Get

        /**
         * For example, street "Main St" and zip "12345" yield the query parameters
         * street=Main%20St and zip=12345.
         */
        override val requestConfigurations: Array<RequestHeader> =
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

        override val endpoint = "autocomplete/city"

        override val httpMethod = HttpMethod.Get

        override val requestConfigurations: Array<RequestHeader> =
            arrayOf(
                FormBody(
                    mapOf(
                        "zip" to zipCode
                    )
                )
            )
    }
}
