/*
 * Loads view-based ads through the first factory in its list that supports the ad data. It keeps
 * two slots: the loader still loading and the loader whose view is already attached. Each
 * LoaderCallback compares itself with the callback in a slot, so load events count only from the
 * current loader and video events only from the attached one, which drops events from replaced
 * loaders. When a view attaches, the loader moves to the attached slot, the previously attached ad
 * is destroyed and its view detached, and the listener receives the new view.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewAdHolder extends AdLoaderBase implements AdLoader {

    private final List loaders;

    private ViewAd currentLoader;
    private ViewAd pendingLoader;

    private AdLoaderListener listener;

    private LoaderCallback currentCallback;
    private LoaderCallback pendingCallback;

    public ViewAdHolder(List loaders) {

        this.loaders = loaders;

    }

    @Override
    public void setListener(AdLoaderListener listener) {

        this.listener = listener;

    }

    @Override
    public boolean load(Context context, AdContext data) {

        ViewAd.ViewAdFactory factory;

        // The list holds ViewAd.ViewAdFactory objects; the first match wins, and false is returned
        // for an empty list or no match.
        for (Object loader : loaders) {

            factory = (ViewAd.ViewAdFactory) loader;

            if (factory.supports(data)) {

                currentLoader = factory.create();
                currentCallback = createCallback(currentLoader);

                currentLoader.load(context, currentCallback, data);

                return true;

            }

        }

        return false;

    }

    @Override
    public void releaseCurrent() {

        if (currentLoader != null) {

            currentLoader.destroy();
            currentLoader = null;
            currentCallback = null;

        }

    }

    @Override
    public void destroyPending() {

        if (pendingLoader != null) {

            // The view is held weakly; if it was already collected, only the loader is destroyed.
            WeakReference ref = pendingCallback.viewRef;
            View v = null;

            if (ref != null) {

                v = (View) ref.get();

            }

            if (v != null) {

                removeFromParent(v);

            }

            pendingLoader.destroy();
            pendingLoader = null;
            pendingCallback = null;

        }

    }

    @Override
    public void notifyError(AdError2 error) {

        if (listener != null) {

            listener.onError(error);

        }

    }

    private void removeFromParent(View v) {

        ViewParent parent = v.getParent();

        if (parent instanceof ViewGroup) {

            ((ViewGroup) parent).removeView(v);

        }

    }

    private LoaderCallback createCallback(ViewAd loader) {

        return new LoaderCallback(loader);

    }

    public final class LoaderCallback implements ViewAd.LoadCallback {

        public final ViewAd loader;
        public WeakReference viewRef;

        public LoaderCallback(ViewAd loader) {

            this.loader = loader;

        }

        @Override
        public final void onViewAttached(View v) {

            if (this != currentCallback) {

                return;

            }

            ViewAdHolder.this.onLoadSucceeded();

            // Cleared before destroyPending and before taking the attached slot, so releaseCurrent
            // no longer targets this loader and destroyPending removes the previous ad rather than
            // this one.
            currentLoader = null;
            currentCallback = null;

            destroyPending();

            viewRef = new WeakReference(v);

            pendingCallback = this;
            pendingLoader = loader;

            // Called without a null check, so setListener must come before any load.
            listener.onViewLoaded(loader.getAdData(), v);

        }

        @Override
        public final void onLoadError(AdError2 error) {

            if (this != currentCallback) {

                return;

            }

            ViewAdHolder.this.onLoadFailed();

        }

        @Override
        public final void onPrepared() {

        }

        @Override
        public final void onVideoStarted() {

            // Video events from a loader that is no longer attached are ignored.
            if (this != pendingCallback) {

                return;

            }

            listener.onVideoStarted(loader.getAdData());

        }

        @Override
        public final void onVideoPaused() {

            if (this != pendingCallback) {

                return;

            }

            listener.onVideoPaused(loader.getAdData());

        }

        @Override
        public final void onVideoEnded() {

            if (this != pendingCallback) {

                return;

            }

            listener.onVideoEnded(loader.getAdData());

        }
    }
}
