/*
 * Builds what an order-detail web view needs (URL, user agent and session cookies) and also
 * exposes order loading, label download and credential refresh. getDetails picks a URL builder by
 * the route's runtime type. Article and profile routes first look up the order and fall back to
 * the plain order page when that lookup fails. Every built URL starts from the marketplace root
 * and the current language code, and some also use the injected trade side's label.
 */
package app.orderdetail

import app.common2.LanguageManager
import app.common2.Result2
import app.common2.getOrNull
import app.error3.AppError
import app.order.db.OrderDataModel
import app.di9.TradeSide
import app.user.UserSession
import auth.session.SessionDomain
import auth.session.SessionState
import config.ClientConfig
import pe0.v_2
import ui.details.ArticlePathBuilder
import ui.details.LocalizedTextFormatter
import ui.details.OrderDetailRoute
import ui.details.StringTransform
import ui.details.UserPathBuilder
import ui.details.WebViewData

class TempWebViewInteractor(
    private val role: TradeSide,
    private val userSessionManager: UserSession,
    private val sessionDomain: SessionDomain,
    private val deviceManager: ClientConfig,
    private val labelDownloadUseCase: DatabaseHelper,
    private val orderRepository: OrderRepository,
    private val orderDetailEnrichmentRepository: EnrichmentRepository,
    private val localeManager: LanguageManager,
) : TempWebViewInteractorApi {
    override suspend fun downloadLabel(orderId: String): Result2<Unit> {
        val accessToken = userSessionManager.getAccessToken() ?: return Result2.Error(
            AppError.NotAuthenticatedError
        )
        // A null from the label download is reported as NotAuthenticatedError, the same error as a
        // missing access token.
        return labelDownloadUseCase.downloadLabel(orderId,accessToken) ?: Result2.Error(AppError.NotAuthenticatedError)
    }

    override suspend fun getOrder(orderId: String): Result2<OrderDataModel> {
        // This always bypasses any cached copy, unlike the article lookup in constructArticleUrl,
        // which allows a cached order.
        return orderRepository.fetchOrder(orderId = orderId, forceRefresh = true)
    }

    /**
     * Credentials are fetched once and attached as cookies unchanged, even when null. Routes
     * matching none of the listed types fall through to the order page, with route.name spread as
     * component parts.
     */
    override suspend fun getDetails(orderId: String, route: OrderDetailRoute): Result2<WebViewData> {
        val session = sessionDomain.fetchCredentials()
        // Only article links and direct links get the role placeholder replaced.
        val dynamicUrl = when (route) {
            is ArticlePathBuilder -> constructArticleUrl(orderId, route).replace("ricardo_role_place_holder", role.label)
            is StringTransform -> {
                val path = route.transform(orderId)
                // Absolute URLs are kept; anything else is resolved against the site root.
                val parsedUrl = try {
                    val builder = v_2.a_2()
                    builder.h(null, path)
                    builder.d()
                } catch (e: IllegalArgumentException) {
                    // After a parse failure the fallback calls route.transform a second time and
                    // appends its result to the site root and language code.
                    null
                }
                (parsedUrl?.i ?: "https://www.marketplace.example/${localeManager.getLanguageCode()}/${route.transform(orderId)}")
                    .replace("ricardo_role_place_holder", role.label)
            }
            is UserPathBuilder -> constructProfileUrl(orderId, route)
            is LocalizedTextFormatter -> route.formatLabel(localeManager.getLocale(), role)
            else -> buildOrderUrl(orderId, *route.name)
        }

        return Result2.Success(
            WebViewData(
                url = dynamicUrl,
                userAgent = deviceManager.getUserAgent(),
                cookies = session,
            ),
        )
    }

    override suspend fun refreshCredentials(): Result2<SessionState> {
        val session = sessionDomain.fetchCredentials()
        return if (session != null) {
            Result2.Success(session)
        } else {
            Result2.Error(AppError.GeneralError.UnknownError)
        }
    }

    private suspend fun constructArticleUrl(orderId: String, route: ArticlePathBuilder): String {
        val order = orderRepository.fetchOrder(orderId = orderId, forceRefresh = false)
        // Any failed order lookup yields the plain order page, with no component query.
        return if (order is Result2.Success) {
            "https://www.marketplace.example/${localeManager.getLanguageCode()}/${route.buildArticlePath(order.value.articleId)}"
        } else buildOrderUrl(orderId)
    }

    private fun buildOrderUrl(orderId: String, vararg parts: String): String {
        // Blank parts are dropped, so parts ("a", " ", "b") give "?component=a,b", and passing no
        // parts leaves the query off entirely.
        val component = parts.filter { it.isNotBlank() }
        val lang = localeManager.getLanguageCode()
        val suffix = if (component.isNotEmpty()) "?component=${component.joinToString(",")}" else ""
        // The path is language, my-marketplace, role label, order, then the order id. For example,
        // order 42 with no parts ends in "/order/42".
        return "https://www.marketplace.example/${lang}/my-marketplace/${role.label}/order/$orderId$suffix"
    }

    private suspend fun constructProfileUrl(orderId: String, route: UserPathBuilder): String {
        val order = orderDetailEnrichmentRepository.fetchOrderDetail(orderId).getOrNull()
        return order?.let { o ->
            val overview = o.overviewModel
            // A seller is linked to the buyer's profile and a buyer to the seller's. A missing
            // user id is passed to buildUserPath as an empty string.
            when (role) {
                is TradeSide.Selling -> "https://www.marketplace.example/${localeManager.getLanguageCode()}/${route.buildUserPath(overview.buyerDetails.userId ?: "")}"
                is TradeSide.Buying -> "https://www.marketplace.example/${localeManager.getLanguageCode()}/${route.buildUserPath(overview.sellerDetails.userId ?: "")}"
            }
        } ?: buildOrderUrl(orderId)
    }
}
