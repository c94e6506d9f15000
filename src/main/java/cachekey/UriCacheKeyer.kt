package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as AttributeDependency

/**
 * A [CacheKeyGenerator] that generates keys for [Uri]s.
 */
class UriCacheKeyer : CacheKeyGenerator<Uri> {

    override fun generateKey(uri: Uri, attributeDependency: AttributeDependency): String {

        // A theme switch changes the key, e.g. "<uri>-32" in night mode and "<uri>-16" in day
        // mode. Other schemes use the URI string alone.
        return when (uri.scheme) {
            // Resource URIs also carry the current night mode bits
            ContentResolver.SCHEME_ANDROID_RESOURCE -> "$uri-${
                attributeDependency.context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
            }"
            else -> uri.toString()
        }
    }
}
