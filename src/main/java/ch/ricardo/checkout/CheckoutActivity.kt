/*
 * Hosts the checkout flow by resolving CheckoutArgs in onCreate and handing them, with this
 * activity, to the Compose tree. The activity is both the CheckoutOutActions navigator and the
 * owner of the Koin scope that composables read stores from. Args come from a parcelled extra or,
 * failing that, a payment-status deep link; if neither yields args, the problem is reported and
 * the activity finishes. Home, manage-purchase and close actions finish checkout, while the two
 * web-view actions leave it open.
 */
package ch.ricardo.checkout

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.rememberNavController
import com.qxl.Client.R
import app.common2.LanguageManager
import checkoutflow.CheckoutOutActions
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import app.tracking.ErrorReporter
import app.theme.ProvideTheme

class CheckoutActivity : AppCompatActivity(), CheckoutOutActions, AndroidScopeComponent {

    /**
     * Koin scope tied to this activity's lifecycle; CheckoutProviderContent exposes it as the
     * default store provider for the composition.
     */
    override val scope: Scope by activityScope()

    private val errorReporter: ErrorReporter by inject()
    /**
     * Read in attachBaseContext, which runs before onCreate, so this lazy inject resolves that
     * early and Koin must already be started.
     */
    private val contextWrapper: LanguageManager by inject()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without parcelled args, fall back to a payment-status deep link carrying the order id
        val args: CheckoutArgs? = intent?.extras?.getParcelable<CheckoutArgs>("pay_order_args_key") ?: intent?.data?.let {
            // Only an exact-case scheme and host match with a non-empty last path segment; for
            // example, a link ending in /123 yields PayOrder("123"), and any other link gives
            // null.
            if (it.scheme.equals("ricardo", ignoreCase = false) and it.host.equals("payment-status", ignoreCase = false) and it.lastPathSegment.isNullOrEmpty().not()) {
                CheckoutRegularArgs.PayOrder(intent.data?.lastPathSegment.orEmpty())
            } else null
        }
        if (args != null) {
            setContent {
                val navController = rememberNavController()
                ProvideTheme(false) {
                    CheckoutProviderContent(activity = this@CheckoutActivity, args = args, navController = navController)
                }
            }
        } else {
            // No content is set on this path; the report records the bad intent before the
            // activity closes.
            errorReporter.report(IllegalStateException("Invalid intent to start Checkout"))
            finish()
        }
        // Phones are locked to portrait while tablets keep the default orientation; this also runs
        // after finish() on the invalid-intent path.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun openCompleteProfile() {
        try {
            startActivity(
                Intent("ch.ricardo.shared.util.OPEN_WEB_VIEW_ACTION").apply {
                    data =
                        Uri.parse("https://www.marketplace.example" + resources.getString(R.string.LanbeRel_NotAllowed_CompleteProfile_URL))
                }
            )
        } catch (e: ActivityNotFoundException) {
            errorReporter.report(e)
        }
    }

    override fun openPhoneVerification() {
        try {
            startActivity(
                Intent("ch.ricardo.shared.util.OPEN_WEB_VIEW_ACTION").apply {
                    data = Uri.parse("https://www.marketplace.example" + resources.getString(R.string.Account_Profile_PhoneVerificationURL))
                }
            )
        } catch (e: ActivityNotFoundException) {
            errorReporter.report(e)
        }
    }

    override fun openHome() {
        startActivity(Intent("ch.ricardo.shared.util.OPEN_HOME"))
        finish()
    }

    override fun openManagePurchase(orderId: String) {
        startActivity(
            Intent("ch.ricardo.shared.util.MANAGE_PURCHASE").apply {
                // The order id is passed under this extra key, and checkout then finishes so back
                // navigation does not return to it.
                putExtra("manage_purchase_order_id", orderId)
            }
        )
        finish()
    }

    override fun closeFeature() {
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // LanguageManager.
        super.attachBaseContext(contextWrapper.wrapContext(newBase))
    }
}
