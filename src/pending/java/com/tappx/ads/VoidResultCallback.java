package com.tappx.ads;

/**
 * Ignores the delivered value and always reports false to the wrapped callback.
 */
public final class VoidResultCallback implements ValueCallback<Void> {
	public final ResultSource.ResultCallback callback;

	public VoidResultCallback(RequestRunner.CompletionCallback resultCallback) {
		callback = resultCallback;
	}

	@Override
	public void onValue(Void value) {
		callback.onResult(false);
	}
}
