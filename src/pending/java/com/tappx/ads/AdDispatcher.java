/*
 * Picks the first handler factory in the list whose matches check accepts an ad context, then
 * creates a handler and starts it with a new per-handler callback. The dispatcher keeps two slots,
 * one for the current handler and one for the pending handler. When the current handler reports
 * ready, it moves to the pending slot, any earlier pending handler is cancelled, and the outer
 * listener is asked to select it. Callbacks from listeners that are no longer current are ignored,
 * so a cancelled or replaced handler cannot change state.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class AdDispatcher extends AdLoaderBase implements AdSelectorListener {

    /**
     * Holds AdHandler.AdHandlerFactory entries in priority order; dispatch casts each element and
     * stops at the first that matches.
     */
    private final List handlers;
    private AdSelectorListener.Listener listener;
    private AdHandler currentHandler;
    private AdStateListener currentListener;
    private AdHandler pendingHandler;
    private AdStateListener pendingListener;

    public AdDispatcher(final List handlers) {
        this.handlers = handlers;
    }

    @Override
    public void cancelCurrent() {
        if (currentHandler != null) {
            currentHandler.cancel();
            currentHandler = null;
            currentListener = null;
        }
    }

    @Override
    public void cancelPending() {
        if (pendingHandler != null) {
            pendingHandler.cancel();
            pendingHandler = null;
            pendingListener = null;
        }
    }

    @Override
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatch(Context context, final AdContext adContext) {
        // A later factory is never tried once an earlier one matches; an empty list creates
        // nothing and returns false.
        for (final Iterator iterator = handlers.iterator(); iterator.hasNext(); ) {
            final AdHandler.AdHandlerFactory handlerFactory = (AdHandler.AdHandlerFactory) iterator.next();
            if (handlerFactory.matches(adContext)) {
                currentHandler = handlerFactory.create();
                // The listener is stored before handle runs, so callbacks fired during handle
                // itself still pass the identity check below.
                currentListener = createListener(currentHandler);
                currentHandler.handle(context, currentListener, adContext);
                return true;
            }
        }

        return false;
    }

    private AdStateListener createListener(final AdHandler handler) {
        return new AdStateListener(handler);
    }

    @Override
    public void onAdError(final AdError2 error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public final class AdStateListener implements AdHandler.AdHandlerCallback {

        public final AdHandler handler;

        public AdStateListener(AdHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onError(final AdHandler adHandler, AdError2 error) {
            // cancelCurrent and onReady clear currentListener, so errors from a cancelled or
            // already-ready handler stop here.
            if (this != currentListener) {
                return;
            }
            AdDispatcher.this.handleFailure();
        }

        @Override
        public void onReady(final AdHandler adHandler) {
            if (this != currentListener) {
                return;
            }
            AdDispatcher.this.resetCurrent();
            // Clearing the current slot makes any repeated onReady from this listener fail the
            // identity check.
            currentHandler = null;
            currentListener = null;
            // This must run before the new pending values are stored, or it would cancel this very
            // handler.
            cancelPending();
            pendingListener = this;
            pendingHandler = handler;
            listener.select(handler.getType(), handler);
        }
    }
}
