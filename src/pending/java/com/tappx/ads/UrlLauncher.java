/*
 * Opens a URL through a VIEW intent. openUrl passes a UrlOpenTask and the URL to
 * AdMarkupParser.execute. The task parses the string into a Uri in doInBackground, and
 * onPostExecute opens it unless it is null or an about: URI. The intent starts only when some
 * activity can handle it.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class UrlLauncher {

    public void openUrl(Context context, String url) {
        AdMarkupParser.execute(new UrlOpenTask(context), new String[]{url});
    }

    public static final class UrlOpenTask extends AsyncTask<String, Void, Uri> {
        public final Context context;

        public UrlOpenTask(Context context) {
            this.context = context;
        }

        @Override
        public final Uri doInBackground(String... urls) {
            final String urlString = urls[0];
            // A null URL yields a null Uri, which onPostExecute ignores.
            if (urlString == null) {
                return null;
            }
            return Uri.parse(urlString);
        }

        public final void openUri(Uri uri) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (DisplayUtils.canHandle(context, intent)) {
                // A non-activity context needs a new task flag; a handler that disappears by start
                // time is ignored.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }

        @Override
        public final void onPostExecute(Uri uri) {
            if (uri != null) {
                // about: schemes are dropped case-insensitively; every other scheme, web or not,
                // reaches openUri.
                if (!"about".equalsIgnoreCase(uri.getScheme())) {
                    if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                        openUri(uri);
                        return;
                    }
                    openUri(uri);
                }
            }
        }
    }
}
