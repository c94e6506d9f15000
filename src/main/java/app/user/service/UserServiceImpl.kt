/*
 * Implements UserService by passing UserRequest values to the network client and turning each raw
 * response into an EvveRix result. Both methods follow the same path: they perform the raw request
 * and check the status inside mapCatching. A non-success status decodes an ErrorModel and throws
 * ApiError; otherwise the expected body type is decoded. mapError then converts any failure
 * through errorHandler.
 */
package app.user.service

import errors2.ApiError
import errors2.ErrorMapper
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import mfa.enrollment.models.GetMFAPushEnrollmentResponse
import mfa.enrollment.models.UpdateUserAddressRequest
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient
import serviceprovider.mapErrorValue

/**
 * Implementation of [UserService] for user-related authenticated operations.
 *
 * @param networkClient The network client for making HTTP requests.
 * @param errorHandler The error handler for mapping errors.
 */
internal class UserServiceImpl(
    networkClient: NetworkClient,
    private val errorHandler: ErrorMapper,
) : UserService {
    /**
     * The client is stored under the typed HttpServiceProvider<UserRequest> view, so only
     * UserRequest configurations can be performed.
     */
    private val serviceProvider: HttpServiceProvider<UserRequest> = networkClient

    override suspend fun updateAddress(request: UpdateUserAddressRequest): EvveRix<Unit> =
        serviceProvider.performRaw(UserRequest.UpdateUserAddress(request))
            .mapCatching { response ->
                val status = response.status
                // isSuccess is Ktor's 2xx check. For any other status, the server's ErrorModel is
                // carried in the thrown ApiError, so the success decode below is never attempted.
                if (!status.isSuccess()) {
                    val errorBody = response.body<ErrorModel>()
                    throw ApiError(errorBody)
                }
                // Decoding as Unit gives the Unit success value for the address update.
                response.body<Unit>()
            }
            .mapError { it.mapErrorValue(errorHandler) }

    override suspend fun getMFAPushEnrollment(): EvveRix<GetMFAPushEnrollmentResponse> =
        serviceProvider.performRaw(UserRequest.MfaPushEnrollmentRequest)
            .mapCatching { response ->
                val status = response.status
                if (!status.isSuccess()) {
                    val errorBody = response.body<ErrorModel>()
                    throw ApiError(errorBody)
                }
                response.body<GetMFAPushEnrollmentResponse>()
            }
            .mapError { it.mapErrorValue(errorHandler) }
}
