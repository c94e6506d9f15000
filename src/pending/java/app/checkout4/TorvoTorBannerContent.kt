/*
 * Shows a dismissible credit card logo banner backed by a view model from the current Koin scope,
 * beside separate helpers for tagged and chunked logging, null-tolerant equality,
 * accessor-to-property name conversion and a cache that keeps nothing.
 */
package app.checkout4

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import app.ui.CreditCardLogosBanner
import com.qxl.Client.R
import java.io.File
import logging.TagProvider
import org.koin.androidx.compose.koinViewModel

@Composable
fun ShowTorvoTorBanner(
    onDismissed: () -> Unit,
) {
    // The cast fails with a ClassCastException when the current store is not a KoinScopeProvider.
    val koin = DefaultStores.current as KoinScopeProvider
    val scope = koin.getScope()
    val vm = koinViewModel<TorvoTorBannerViewModel>(
        scope = scope,
    )
    val state by vm.torvoTorState.collectAsState()
    // Saveable, so a dismissed banner stays hidden across recomposition and state restore; clicks
    // go to onDismissed instead.
    val isVisible = rememberSaveable { mutableStateOf(true) }
    CreditCardLogosBanner(
        creditCards = state,
        isVisible = isVisible.value,
        title = stringResource(R.string.TorvoTor_Small_Inline_Message_Content),
        onDismissed = remember(isVisible) {
            {
                isVisible.value = false
            }
        },
        onClick = onDismissed,
    )
}

fun withTag(source: TagProvider, message: String): String = source.tag + ": " + message

// Logs the message in chunks of at most 4000 characters, split at a line break where one is found
fun logInChunks(priority: Int, message: String) {
    var remaining = message
    while (remaining.length > 4000) {
        // Searches backward from index 4000, so a break exactly there counts; with none, the cut
        // falls at 4000.
        val lineBreak = remaining.lastIndexOf("\n", 4000)
        val end = if (lineBreak != -1) lineBreak else 4000
        Log.println(priority, "RTBSdk", remaining.substring(0, end))
        // Trim drops the break and surrounding chars up to space, so a 9000-char text with a break
        // at 3500 logs 3500 chars first.
        remaining = remaining.substring(end).trim { it <= ' ' }
    }
    Log.println(priority, "RTBSdk", remaining)
}

/**
 * Priority 7 and above counts as loggable whatever the tag setting.
 */
fun isLoggable(priority: Int): Boolean =
    Log.isLoggable("RTBSdk", priority) || Log.isLoggable("RTBSdk", priority) || 7 <= priority

/**
 * Two nulls are equal; a null first with a non-null second gives false without calling equals.
 */
fun areEqual(first: Any?, second: Any?): Boolean =
    first === second || first != null && first.equals(second)

fun propertyNameFromAccessor(
    methodName: fc0.f_2,
    prefix: String,
    dropPrefix: Boolean = true,
    addPrefix: String? = null,
): fc0.f_2? {
    if (!methodName.b) {
        val identifier = methodName.d()
        // With prefix "get", "getName" qualifies but "getter" and "get" do not.
        if (identifier.startsWith(prefix) && identifier.length != prefix.length) {
            val next = identifier[prefix.length]
            if (next !in 'a'..'z') {
                if (addPrefix != null) {
                    // Swaps the prefix, e.g. prefix "is" and addPrefix "set" turn "isOpen" into
                    // "setOpen".
                    return fc0.f_2.g(addPrefix + identifier.removePrefix(prefix))
                }
                if (!dropPrefix) {
                    return methodName
                }
                var name = identifier.removePrefix(prefix)
                if (name.isNotEmpty() && ed0.a_2.b(0, name)) {
                    if (name.length != 1 && ed0.a_2.b(1, name)) {
                        // Lower-cases the leading run of capitals, keeping the last one that starts the next word
                        val firstNotUpper = name.indices.firstOrNull { !ed0.a_2.b(it, name) }
                        name = if (firstNotUpper != null) {
                            // Indices 0 and 1 passed the check, so end is at least 1; if it first
                            // fails at 4, chars 0 to 2 are converted and the rest kept.
                            val end = firstNotUpper - 1
                            ed0.a_2.c(name.substring(0, end)) + name.substring(end)
                        } else {
                            ed0.a_2.c(name)
                        }
                    } else {
                        val first = name[0]
                        if (first in 'A'..'Z') {
                            name = Character.toLowerCase(first) + name.substring(1)
                        }
                    }
                }
                // The built name is returned only when fc0.f_2.h accepts it; otherwise the result
                // is null.
                if (fc0.f_2.h(name)) {
                    return fc0.f_2.g(name)
                }
            }
        }
    }
    return null
}

// Cache that stores nothing and never returns a file
class EmptyFileCache : nv.a_2 {
    override fun a(key: jv.f_2, value: lv.g_2) {}

    override fun b(key: jv.f_2): File? = null
}
