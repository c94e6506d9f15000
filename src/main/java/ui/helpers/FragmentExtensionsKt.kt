/*
 * Fragment helpers that open a URL in a Custom Tab, register a Parcelable fragment result listener
 * and hide the soft keyboard.
 */
package ui.helpers

import android.net.Uri
import android.os.Parcelable
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Does nothing while the fragment has no context, for example when it is detached.
 */
fun Fragment.openUrl(url: String) = Uri.parse(url)?.let { uri ->
    context?.let { c ->
        CustomTabsIntent.Builder()
            .build().launchUrl(c, uri)
    }
}

/**
 * Registers a ParcelableResultListener under requestKey, so results without a value at bundleKey
 * never reach the action.
 */
inline fun <reified T : Parcelable> Fragment.setResultListener(
    requestKey: String,
    bundleKey: String,
    noinline action: (T) -> Unit,
) = setFragmentResultListener(requestKey, ParcelableResultListener(bundleKey, action))

// Hides the soft keyboard of the fragment's window, if one is shown.
fun androidx.fragment.app.Fragment.hideKeyboard() {
    // Prefers the activity's focused view, falls back to the fragment's root view, and returns
    // when neither exists, because a window token is required.
    val view = activity?.currentFocus ?: view ?: return
    (requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
