/*
 * Context helpers for copying to the clipboard with a toast, looking up theme colours, finding
 * strings by resource name, and launching email, dialer and browser screens. The email and dial
 * helpers fall back to copyToClipboard when starting the activity throws, so the user still gets
 * the address or number.
 */
package app.common2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.qxl.Client.R

fun Context.copyToClipboard(text: String) {
    // Without a clipboard service the function returns early, so there is neither a copy nor a
    // toast.
    val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java)?: return
    val clipdata = ClipData.newPlainText(null, text)
    clipboardManager.setPrimaryClip(clipdata)
    Toast.makeText(this, getText(R.string.Common_Copied), Toast.LENGTH_SHORT)
        .show()
}

@SuppressLint("ResourceAsColor")
fun getThemeColor(id: Int, context: Context): Int {
    val typedValue = TypedValue()
    val theme = context.theme
    theme.resolveAttribute(id, typedValue, true)
    val colorRes = typedValue.resourceId
    // A zero resourceId means the attribute held a literal colour in data; otherwise the colour is
    // loaded from the referenced resource.
    return if (colorRes == 0) typedValue.data else ContextCompat.getColor(context, colorRes)
}

fun Context.getStringByName(name: String): String {
    return try {
        val res = R.string::class.java
        // Reflection on R.string finds the static id field with this exact name. An unknown name
        // throws and lands in the catch below, which logs the name and returns the GenericError
        // string instead.
        val field = res.getField(name)
        val stringId = field.getInt(null)
        getString(stringId)
    } catch (e: Exception) {
        timber.log.Timber.e("Failed to fetch resource: $name")
        getString(R.string.GenericError)
    }
}

fun Context.sendEmail(emailAddress: String, subject: String?) {
    val emailSubject = subject ?: ""
    val uri = Uri.parse("mailto:$emailAddress?subject=${Uri.encode(emailSubject)}")
    try {
        startActivity(Intent(Intent.ACTION_SENDTO, uri))
    } catch (e: Exception) {
        copyToClipboard(emailAddress)
    }
}

fun Context.dialPhone(phoneNumber: String) {
    val uri = Uri.parse("tel:$phoneNumber")
    try {
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    } catch (e: Exception) {
        copyToClipboard(phoneNumber)
    }
}

fun Context.openUrl(url: String) {
    val uri = Uri.parse(url)
    androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(this, uri)
}
