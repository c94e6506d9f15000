/*
 * Describes the user API calls as a sealed hierarchy. Each subclass supplies an endpoint, an HTTP
 * method and request configurations, which BaseServiceProvider combines with the shared "users"
 * base.
 */
package app.user.service

import network.request.RequestHeader
import io.ktor.http.HttpMethod
import mfa.enrollment.models.UpdateUserAddressRequest
import network.body.Json as JsonBody
import serviceprovider.BaseServiceProvider

/** Sealed configuration class for user-related API requests. */
sealed class UserRequest : BaseServiceProvider() {
    override val baseUrl: String get() = "users"

    /** Request configuration for updating user address. */
    data class UpdateUserAddress(private val userAddress: UpdateUserAddressRequest) :
        UserRequest() {
        override val endpoint: String
            get() = "address"

        override val httpMethod: HttpMethod
            get() = HttpMethod.Put

        /**
         * The JSON body is built once when the object is constructed, unlike the getter-based
         * properties around it.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(JsonBody(userAddress))
    }

    /** Request configuration for getting MFA push enrollment status. */
    object MfaPushEnrollmentRequest : UserRequest() {
        private const val PATH = "self/mfa-push-enrollment"
        private val HTTP_METHOD = HttpMethod.Get
        /**
         * An empty array, so no request configurations are attached to this GET.
         */
        private val PARAMETERS = emptyArray<RequestHeader>()

        override val endpoint: String get() = PATH
        override val httpMethod: HttpMethod get() = HTTP_METHOD
        override val requestConfigurations: Array<RequestHeader> get() = PARAMETERS
    }
}
