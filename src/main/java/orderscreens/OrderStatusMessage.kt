package orderscreens

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import app.common2.LanguageManager
import app.common2.Result2
import app.orderdetail.OrderRepository
import app.ui2.TopBar
import app.user.UserSession
import auth.session.SessionDomain
import auth.session.applyTo
import org.koin.compose.koinInject

/**
 * A part of an order's page on the site (its [componentId], or the whole order page for a negative one), signed in
 * (written from its caller, app.braneria's web-view route): the order's page of the signed-in party (bought or sold), in
 * the site's language, with the session in the page's cookies. [onItemClicked] is the route's article handler.
 */
@Composable
fun OrderStatusMessage(
    orderId: String,
    titleRes: Int,
    onClose: () -> Unit,
    componentId: Int,
    onItemClicked: (String) -> Unit,
) {
    val koinScope = LocalKoinScope.current.scope
    val repository: OrderRepository = koinInject(scope = koinScope)
    val session: UserSession = koinInject(scope = koinScope)
    val sessionDomain: SessionDomain = koinInject(scope = koinScope)
    val language: LanguageManager = koinInject(scope = koinScope)
    var url by remember(orderId, componentId) { mutableStateOf<String?>(null) }
    LaunchedEffect(orderId, componentId) {
        val order = (repository.fetchOrder(orderId) as? Result2.Success)?.data
        val role = if (order?.seller_id == session.getUserId()) "selling" else "buying"
        val component = if (componentId >= 0) "?component=$componentId" else ""
        CookieManager.getInstance().applyTo(sessionDomain.fetchCredentials())
        url = "https://www.marketplace.example/${language.getLanguageCode()}/my-marketplace/$role/order/$orderId$component"
    }
    Scaffold(topBar = { TopBar(title = stringResource(titleRes), onClick = onClose) }) { padding ->
        url?.let { page ->
            AndroidView(
                modifier = Modifier.padding(padding).fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        webViewClient = WebViewClient()
                    }
                },
                update = { it.loadUrl(page) },
            )
        }
    }
}
