/*
 * A WebView that shows ad HTML with JavaScript enabled, a transparent background and optional
 * scrolling. A touch release arms a one-shot flag, and the next navigation that the deep-link
 * handler does not consume is then opened as an ACTION_VIEW intent in another app instead of
 * inside the view. The handler reports through internalListener, which forwards to the listener
 * set by setListener and, on load, also calls markLoaded.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebView extends BaseWebView {

	public interface AdWebViewListener {
		void onClick();

		void onLoaded();

		void onExternalOpen();
	}

	/**
	 * Armed by each touch release and cleared by the next navigation that reaches the
	 * external-open branch, so one tap allows at most one external open.
	 */
	private boolean openedExternal;

	private AdWebViewListener listener;

	/**
	 * Reached through clickHandler from the touch listener; it only arms openedExternal.
	 */
	private final CallbackHolder.Callback clickListener = new CallbackHolder.Callback() {
		@Override
		public void onComplete() {
			openedExternal = true;
		}
	};

	/**
	 * Passed to the deep-link handler. Each event is forwarded only when a listener is set, and
	 * onLoaded calls markLoaded even when no listener is set.
	 */
	private AdWebViewListener internalListener = new AdWebViewListener() {
		@Override
		public void onClick() {
			if (listener != null) {
				listener.onClick();
			}
		}

		@Override
		public void onLoaded() {
			if (listener != null) {
				listener.onLoaded();
			}
			markLoaded();
		}

		@Override
		public void onExternalOpen() {
			if (listener != null) {
				listener.onExternalOpen();
			}
		}
	};

	private final CallbackHolder clickHandler;

	public AdWebView(Context context, boolean enableScroll) {
		super(context);

		// Scrolling is disabled here only when the constructor is told not to scroll. It can still
		// be turned off later by calling disableScrolling directly.
		if (!enableScroll) {
			disableScrolling();
		}

		getSettings().setJavaScriptEnabled(true);
		enablePlugins(true);
		setBackgroundColor(Color.TRANSPARENT);

		clickHandler = new CallbackHolder();
		clickHandler.callback = clickListener;

		setWebViewClient(new AdWebViewClient());

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release, not a press, counts as the click that arms the external open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					CallbackHolder.Callback callback = clickHandler.callback;
					if (callback != null) {
						callback.onComplete();
					} else {
						DebugLog.log("No listener, click ignored");
					}
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					if (!v.hasFocus()) {
						v.requestFocus();
					}
				}
				// Returning false leaves the event to the WebView, so links and scrolling still
				// respond to the touch.
				return false;
			}
		});
	}

	public void disableScrolling() {
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);
		getSettings().setSupportZoom(false);
	}

	public void setListener(AdWebViewListener listener) {
		this.listener = listener;
	}

	public final class AdWebViewClient extends WebViewClient {

		public final DeepLinkHandler deepLinkHandler = new DeepLinkHandler();

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Deep links take priority. A consumed URL is never loaded and does not clear
			// openedExternal.
			if (deepLinkHandler.handleUrl(url, internalListener)) {
				return true;
			}
			// after a tap on the ad, open the URL outside the WebView
			if (openedExternal) {
				// The flag is cleared before startActivity, so a failed launch does not leave it
				// armed for a later navigation.
				openedExternal = false;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// NEW_TASK lets the intent start from the view's context even when that context is
				// not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					getContext().startActivity(intent);
					if (listener != null) {
						listener.onExternalOpen();
					}
					return true;
				} catch (ActivityNotFoundException e) {
					DebugLog.log("No activity found to handle this URL " + url);
				}
			}
			// Without a prior tap, or when no activity can handle the URL, false makes the WebView
			// load the URL in place.
			return false;
		}
	}

	public void loadHtml(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
