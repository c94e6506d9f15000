/*
 * CancelSaleRemoteDataSource holding an orders API, user session, error wrapper and feature flags;
 * as a data class, its equality compares these four dependencies.
 */
package cancelsale2

import app.apierror.ApiErrorWrapper
import app.buyerorders.api.OrdersApi
import app.featureflags.FeatureFlags
import app.user.UserSession

data class FmaCancelSaleRemoteDataSource constructor(
    private val articlesService: OrdersApi,
    private val userSessionManager: UserSession,
    private val apiErrorWrapperContract: ApiErrorWrapper,
    private val remoteConfigManager: FeatureFlags
) : CancelSaleRemoteDataSource
