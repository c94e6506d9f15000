package address3

import errors2.ApiError
import errors2.ErrorMapper
import errors.ErrorModel
import i90.a0_2
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import models.AutoCompleteZipCityResponse
import app.address.ShippingAddress as ShippingAddress2
import app.typeinfo.b_2
import serviceprovider.ErrorMappingLambda
import serviceprovider.HttpServiceProvider
import serviceprovider.JsonServiceProvider

/**
 * Needed because KType.javaType is marked experimental in the standard library.
 */
@OptIn(ExperimentalStdlibApi::class)
class AddressAutoCompleteServiceImpl(
    networkClient: JsonServiceProvider,
    private val errorHandler: ErrorMapper
) : RemoteDataSource {
    /**
     * JsonServiceProvider is used here only as an HttpServiceProvider typed to LogisticsRequest.
     */
    private val client: HttpServiceProvider<LogisticsRequest> = networkClient

    override suspend fun autocompleteStreetName(zipCode: String, streetName: String): EvveRix<List<String>> {
        val request: LogisticsRequest =
            LogisticsRequest.AutoCompleteStreetNameRequest(streetName, zipCode)
        // A successful response body is decoded as the result, any other one as an ErrorModel that is thrown.
        return client.performRaw(request = request).mapCatching {
            if (a0_2.a(it.h())) {
                // typeOf keeps the String element type, which List::class alone would lose.
                val type = typeOf<List<String>>()
                it.b().a(b_2.a(type.javaType, List::class, type)) as List<String>
            } else {
                val type = typeOf<ErrorModel>()
                // The ErrorModel is thrown inside ApiError rather than returned, so the success
                // type stays List<String>.
                throw ApiError(it.b().a(b_2.a(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError(ErrorMappingLambda(null, null))
    }

    override suspend fun autocompleteCityZip(zipCode: String): EvveRix<AutoCompleteZipCityResponseList> {
        val request: LogisticsRequest =
            LogisticsRequest.AutoCompleteCityZipRequest(zipCode)
        return client.performRaw(request = request).mapCatching {
            if (a0_2.a(it.h())) {
                val type = typeOf<List<AutoCompleteZipCityResponse>>()
                it.b().a(b_2.a(type.javaType, List::class, type)) as List<AutoCompleteZipCityResponse>
            } else {
                val type = typeOf<ErrorModel>()
                throw ApiError(it.b().a(b_2.a(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError(ErrorMappingLambda(null, null)).mapCatching { list -> AutoCompleteZipCityResponseList(list) }
    }

    override suspend fun validateAddress(shippingAddress: ShippingAddress2): EvveRix<Unit> {
        val request: LogisticsRequest =
            LogisticsRequest.AddressValidationRequest(shippingAddress)

        return client.performRaw(request = request).mapCatching {
            if (a0_2.a(it.h())) {
                val type = typeOf<Unit>()
                it.b().a(b_2.a(type.javaType, Unit::class, type)) as Unit
            } else {
                val type = typeOf<ErrorModel>()
                throw ApiError(it.b().a(b_2.a(type.javaType, ErrorModel::class, type)) as ErrorModel)
            }
        }.mapError(ErrorMappingLambda(errorHandler, null))
    }
}
