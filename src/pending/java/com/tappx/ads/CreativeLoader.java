/*
 * Parses ad markup into a creative config and, when downloads are enabled, makes sure the
 * creative's file is cached locally before handing it back. load starts the parser, which calls
 * back onParsed or onError. onParsed either returns the config at once or downloads the URL and
 * checks the cache again. Each outcome ends in one callback, where null means failure.
 */
package com.tappx.ads;

import android.content.Context;

public class CreativeLoader implements CreativeParser.ParseListener {

    private final boolean downloadEnabled;
    private CreativeParser parser;
    private ResultCallback callback;

    public CreativeLoader(Context context, boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    public void load(AdMarkup markup, ResultCallback callback, Context context) {
        // A loader handles one load only; later calls while a parser exists are ignored and their
        // callback is never called.
        if (parser != null) return;
        this.callback = callback;
        parser = new CreativeParser(this, new ResourceLoader(context), context.getApplicationContext());

        try {
            AdMarkupParser.parse(parser, new AdMarkup[]{markup});
        } catch (Exception e) {
            Logger2.error("Could not parse creative");
            callback.onResult(null);
        }
    }

    @Override
    public void onParsed(final AdConfig2 config) {
        // The parser callbacks require load to have run first; otherwise they throw.
        if (callback == null) {
            throw new IllegalStateException();
        }
        // A download happens only if enabled and the URL is not already cached. After a successful
        // download the cache is checked again, and the result is non-null only if the file is then
        // found.
        if (downloadEnabled && !resolveLocal(config)) {
            FileDownloader.DownloadListener2 listener = new FileDownloader.DownloadListener2() {
                @Override
                public final void onComplete(boolean success) {
                    if (success && resolveLocal(config)) {
                        callback.onResult(config);
                    } else {
                        Logger2.error("Could not download");
                        callback.onResult(null);
                    }
                }
            };

            FileDownloader.download(config.getUrl(), listener);
        } else {
            // When downloads are disabled, the config is returned without consulting the cache, so
            // this loader sets no local path on it.
            callback.onResult(config);
        }
    }

    @Override
    public void onError() {
        if (callback == null) {
            throw new IllegalStateException();
        }
        callback.onResult(null);
    }

    private boolean resolveLocal(AdConfig2 config) {
        String url = config.getUrl();
        if (CacheUtils.isCached(url)) {
            config.setLocalPath(CacheUtils.getCached(url));
            return true;
        }
        return false;
    }

    public interface ResultCallback {
        void onResult(AdConfig2 config);
    }

}
