/*
 * Rewrites each outgoing request to carry six identifying headers, then continues the chain with
 * it. Three are fixed strings for agent, platform and SDK version, and three come from the device
 * locale, app id and app version.
 */
package ch.brivetro.digital.network;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.utils.Utils;

import java.util.Locale;

import http.OfferEndReasonDto;
import http.SavedSearchesViewModel;
import http.ArticleListItem;

/**
 * The type Headers interceptor.
 */
public final class HeadersInterceptor implements ArticleListItem {
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_PLATFORM = "platform";
    private static final String HEADER_APP_ID = "appId";
    private static final String HEADER_SDK_VERSION = "sdk-version";
    private static final String HEADER_APP_VERSION = "appVersion";

    @Override
    public SavedSearchesViewModel intercept(ArticleListItem.Chain chain) {

        OfferEndReasonDto.Builder builder = chain.request().newBuilder();

        builder.addHeader(HEADER_USER_AGENT, "Brivetro Connect");
        // Locale.toString() uses the underscore form, so a US English device sends "en_US", not
        // "en-US".
        builder.addHeader(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().toString());
        builder.addHeader(HEADER_PLATFORM, "android");
        builder.addHeader(HEADER_APP_ID, BeagleNative.getApplicationIdAndroid());
        builder.addHeader(HEADER_SDK_VERSION, "1.6.1");
        builder.addHeader(HEADER_APP_VERSION, Utils.getAppVersion());

        // Only the rebuilt request goes down the chain, so passing chain.request() here would drop
        // every header added above.
        return chain.proceed(builder.build());
    }

}
