/*
 * One target of type Any serves four listener interfaces, and each override casts the target to
 * the type its callback needs. An instance therefore only works for the callback matching its
 * target; any other callback throws ClassCastException. Menu selections go to
 * onNavDestinationSelected with a NavController, paid ad events to the AdMobFullscreen callback
 * helper, bridge calls to WebViewBridgeInterface.onHandleCallback, and permission results to a
 * SettingsFragment.
 */
package app.navigation

import android.net.Uri
import android.view.MenuItem
import android.webkit.WebView
import androidx.navigation.NavController
import app.bridge.BridgeHandler
import app.bridge.BridgeRequest
import kotlinx.coroutines.launch
import app.preference.widgets.EnrollDeviceMfaAction
import app.reply.BridgeReply
import app.result.ResultCallback
import app.ui.PermissionPromptModel
import ch.ricardo.ui.account.settings.SettingsFragment
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.navigation.NavigationBarView
import com.taltator.addapptr.internal.ad.fullscreens.AdMobFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.`AdMobFullscreen$createInterstitialAdLoadCallback$1`
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

/**
 * Forwards each callback to the object it was created for.
 */
internal class ForwardingCallback(
    private val target: Any,
) : NavigationBarView.OnItemSelectedListener, OnPaidEventListener, BridgeHandler.BridgeCallback, ResultCallback {
    override fun onNavigationItemSelected(item: MenuItem): Boolean = onNavDestinationSelected(item, target as NavController)

    override fun onPaidEvent(value: AdValue) {
        `AdMobFullscreen$createInterstitialAdLoadCallback$1`.a(target as AdMobFullscreen, value)
    }

    override fun forwardBridgeCallback(
        view: WebView,
        request: BridgeRequest,
        uri: Uri,
        flag: Boolean,
        reply: BridgeReply,
    ) {
        (target as WebViewBridgeInterface).onHandleCallback(view, request, uri, flag, reply)
    }

    override fun onSettingsPermissionResult(
        isGranted: Any,
    ) {
        // isGranted must be a Boolean, or the cast throws. When granted, the view model launches
        // the device MFA enrollment action; when denied, it gets the
        // NotificationPermissionRequired prompt as its pending dialog.
        val granted = isGranted as Boolean
        val fragment = target as SettingsFragment
        if (granted) {
            val viewModel = fragment.viewModel
            viewModel.launch(EnrollDeviceMfaAction(viewModel, null))
        } else {
            fragment.viewModel.setPendingDialog(PermissionPromptModel.NotificationPermissionRequired)
        }
    }
}
