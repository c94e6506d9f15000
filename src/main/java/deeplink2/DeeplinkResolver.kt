/*
 * Contract for turning an incoming Intent or a raw URL string into a DeeplinkAction.
 */
package deeplink2

import android.content.Intent

import ch.ricardo.util.deeplinking.DeeplinkAction

public interface DeeplinkResolver {
    public fun fromIntent(intent: Intent?): DeeplinkAction
    public fun fromUrl(url: String): DeeplinkAction
}
