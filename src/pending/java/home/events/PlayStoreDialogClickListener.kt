/*
 * Dialog click listener whose behaviour depends on variant, with target cast to the type that
 * variant expects.
 */
package home.events

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import ch.ricardo.ui.home.HomeFragment
import com.inmobi.media.`cb_2$h`

class PlayStoreDialogClickListener(private val target: Any, private val variant: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other variant casts target to JsResult, so a mismatched target throws
        // ClassCastException.
        when (variant) {
            // Variant 0 treats target as a HomeFragment and opens the app's store listing,
            // preferring the market scheme when an activity resolves it and otherwise falling back
            // to the web store page.
            0 -> with((target as HomeFragment).requireContext()) {
                val appPackageName = "com.qxl.Client"
                val appMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                if (appMarketIntent.resolveActivity(packageManager) != null) {
                    startActivity(appMarketIntent, null)
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        ),
                        null
                    )
                }
            }
            else -> `cb_2$h`.a(target as JsResult, dialog, which)
        }
    }
}
