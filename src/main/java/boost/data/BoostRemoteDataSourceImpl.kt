/*
 * Builds a boost request from the attribute selection and states, calls the API, and maps the
 * response into boost options wrapped in a Result2. Data flows through the attribute mapper, then
 * the boost mapper, then the service, then both error wrappers.
 */
package boost.data

import app.apierror.ApiErrorWrapper
import app.attribute.AttributeState
import app.common2.Result2
import app.error3.ResultWrapper
import boost.BoostOption
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import galleza.ProductType

internal class BoostRemoteDataSourceImpl(
    private val boostDataMapper: BoostDataMapper,
    private val attributeDataMapper: AttributeMapper,
    private val wrapper: ApiErrorWrapper,
    private val resultWrapper: ResultWrapper,
    private val service: BoostApi,
) : BoostRemoteDataSource {
    override suspend fun fetchBoosts(
        productType: ProductType,
        attributes: Map<String, Set<String>>,
        attributeStates: Map<String, AttributeState>
    ): Result2<List<BoostOption>> {
        // Only the value of each attribute state is passed on, so the keys of attributeStates play
        // no part in the request.
        val requestAttributes = attributeDataMapper.buildRequests(
            selection = attributes,
            attributes = attributeStates.values.map { it.value }
        )
        val request = boostDataMapper.createRequest(productType.key, requestAttributes)
        // The service call, the error unwrapping and the mapping all run inside
        // wrapToResultSuccess. That wrapper decides the success or error shape of the returned
        // result.
        return resultWrapper.wrapToResultSuccess {
            wrapper.wrapApiError(emptyList()) { service.fetchBoosts(request) }
                .let { model -> boostDataMapper.mapBoosts(model) }
        }
    }
}
