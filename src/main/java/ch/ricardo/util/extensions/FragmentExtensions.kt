/*
 * Fragment helpers for back-press handling, opening web links in a Custom Tab and showing a
 * three-button verification dialog. The back-press and resource helpers call
 * requireActivity/requireContext and so throw when the fragment is detached, while the link and
 * dialog helpers read the nullable context and quietly do nothing or return null.
 */
package ch.ricardo.util.extensions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.qxl.Client.R
import ui.helpers.NegativeDialogClickListener as DialogClickListener

fun Fragment.handleBackPress(onBackPressBlock: () -> Unit): OnBackPressedCallback {
    val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher

    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressBlock()
        }
    }
    // With the fragment as lifecycle owner, the callback is removed automatically once the
    // fragment is destroyed; it starts enabled, and the returned object lets callers toggle
    // isEnabled or remove it earlier.
    onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    return onBackPressedCallback
}

fun Fragment.openUrlFromResource(@StringRes resourceId: Int) {
    openInCustomTab(requireContext().getString(resourceId))
}

fun Fragment.openInCustomTab(url: String) {
    val uri = Uri.parse(url)
    context?.let { context ->
        val intent = Intent(Intent.ACTION_VIEW)

        if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            intent.putExtras(
                Bundle().apply {
                    // A null session binder still marks this ACTION_VIEW intent as a Custom Tabs
                    // request, so a supporting browser opens a tab without a bound session.
                    putBinder(CustomTabsIntent.EXTRA_SESSION, null)
                }
            )
        }

        intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true)
        intent.putExtras(Bundle())
        intent.putExtra(
            CustomTabsIntent.EXTRA_SHARE_STATE,
            CustomTabsIntent.SHARE_STATE_DEFAULT
        )

        intent.data = uri

        // If no installed app can handle the view intent, this throws ActivityNotFoundException.
        ContextCompat.startActivity(context, intent, null)
    }
}

fun Fragment.createVerificationDialog(
    onSettingsClick: () -> Unit,
    onMoreInfoClick: () -> Unit,
    neutralOnClick: () -> Unit
): AlertDialog? {
    val context = context ?: return null
    // The dialog is shown at once and returned so the caller can dismiss it; being cancelable, it
    // can close without any of the three callbacks firing.
    return AlertDialog.Builder(context).apply {
        setCancelable(true)
        setMessage(R.string.ProductDetails_UserVerificationOutsideOfSwitzerland)
        setPositiveButton(
            R.string.Account_Verify_Error_Settings,
            DialogClickListener(onSettingsClick)
        )
        setNegativeButton(
            R.string.Account_Verify_Error_MoreInformation,
            DialogClickListener(onMoreInfoClick)
        )
        setNeutralButton(
            R.string.Common_Close,
            DialogClickListener(neutralOnClick)
        )
    }.show()
}
