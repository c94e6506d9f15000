/*
 * Holds two compiled patterns, each matching an http or https ad-server URL whose host starts with
 * "vast" or "ctv" plus one to eight letters or digits.
 */
package com.tappx.ads;

import java.util.regex.Pattern;

/**
 * Compiled regex patterns for ad server URLs.
 */
public final class AdUrlPatterns {

    public final Pattern vastUrlPattern;
    public final Pattern ctvUrlPattern;

    public AdUrlPatterns() {
        // The trailing "/?[?]?" makes both the final slash and a query-string question mark
        // optional.
        String vastDomainPattern = "https?://vast[a-zA-Z0-9]{1,8}[.]pub[.]adserver[.]example/vast(tag)?/?[?]?";
        vastUrlPattern = Pattern.compile(vastDomainPattern);

        String ctvDomainPattern = "https?://ctv[a-zA-Z0-9]{1,8}[.]pub[.]adserver[.]example/ctv/?[?]?";
        ctvUrlPattern = Pattern.compile(ctvDomainPattern);
    }
}
