package ch.brivetro.digital.utils;

import android.net.Uri;

import androidx.annotation.NonNull;

public class UrlUtils {
    /**
     * Rejects a url with no scheme, and the message suggests the https form.
     */
    public static void checkConfigurationUrl(@NonNull String url) {
        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        if (scheme == null || scheme.isEmpty()) {
            throw new IllegalArgumentException(
                String.format("TDA SDK please use url = https://%s instead", url));
        }
    }
}
