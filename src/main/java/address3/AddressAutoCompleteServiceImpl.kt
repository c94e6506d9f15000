/*
 * Queries a logistics backend for street-name suggestions and for city/zip suggestions, and
 * validates a shipping address, turning each raw HTTP response into an EvveRix result. Every
 * method builds a LogisticsRequest and sends it through performRaw on the shared client. It then
 * decodes the body according to the response status and maps failures with mapErrorValue. The
 * methods keep no state between calls, so they can be called in any order.
 */
package address3

import errors2.ApiError
import errors2.ErrorMapper
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfoImpl
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.address.AutoCompleteZipCityResponse
import app.address.ShippingAddress as ShippingAddress2
import serviceprovider.mapErrorValue
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient

/**
 * The opt-in is needed because KType.javaType, which is used below to build the body type info, is
 * experimental in the standard library.
 */
@OptIn(ExperimentalStdlibApi::class)
internal class AddressAutoCompleteServiceImpl(
    networkClient: NetworkClient,
    private val errorHandler: ErrorMapper
) : RemoteDataSource {
    /**
     * The network client is used here only as an HttpServiceProvider typed to LogisticsRequest.
     */
    private val client: HttpServiceProvider<LogisticsRequest> = networkClient

    override suspend fun fetchList(zipCode: String, streetName: String): EvveRix<List<String>> {
        val request: LogisticsRequest =
            LogisticsRequest.AutoCompleteStreetName(streetName, zipCode)
        // A successful response body is decoded as the result, any other one as an ErrorModel that is thrown.
        return client.performRaw(request).mapCatching {
            if (it.status.isSuccess()) {
                // The full KType is passed along with the Java type and the class, so the body
                // decoder keeps the String element type that List::class alone would lose.
                val type = typeOf<List<String>>()
                it.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<String>
            } else {
                val type = typeOf<ErrorModel>()
                throw ApiError(it.call.body(typeInfoImpl(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError { it.mapErrorValue(null) }
    }

    override suspend fun fetchDetails(zipCode: String): EvveRix<AutoCompleteZipCityResponseList> {
        val request: LogisticsRequest =
            LogisticsRequest.AutoCompleteCityZip(zipCode)
        return client.performRaw(request).mapCatching {
            if (it.status.isSuccess()) {
                val type = typeOf<List<AutoCompleteZipCityResponse>>()
                it.call.body(typeInfoImpl(type.javaType, List::class, type)) as List<AutoCompleteZipCityResponse>
            } else {
                val type = typeOf<ErrorModel>()
                throw ApiError(it.call.body(typeInfoImpl(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError { it.mapErrorValue(null) }.mapCatching { list -> AutoCompleteZipCityResponseList(list) }
    }

    override suspend fun submitForm(shippingAddress: ShippingAddress2): EvveRix<Unit> {
        val request: LogisticsRequest =
            LogisticsRequest.AddressValidation(shippingAddress)

        // Unlike the two lookups, which pass null to mapErrorValue, this method passes the
        // injected errorHandler. It is the only place in the class that uses it.
        return client.performRaw(request).mapCatching {
            if (it.status.isSuccess()) {
                val type = typeOf<Unit>()
                it.call.body(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
            } else {
                val type = typeOf<ErrorModel>()
                throw ApiError(it.call.body(typeInfoImpl(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError { it.mapErrorValue(errorHandler) }
    }
}
