/*
 * Splits an ad unit string into its key and its options, and applies the options to the given
 * AdRequest.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

public class AdRequestParser {
    /**
     * With a colon present, the first colon-separated segment is the key and each later
     * "name=value" segment is an option; e.g. "abc:t=1:e=host" returns "abc" with test ads on and
     * the endpoint set to host.
     */
    public String parseAdUnit(String adUnit, AdRequest adRequest) {
        if (adUnit.endsWith("|1")) { // a trailing "|1" marks a test ad unit
            adUnit = adUnit.substring(0, adUnit.length() - 2);
            adRequest.useTestAds(true);
        }

        if (adUnit.contains(":")) {
            final String[] split = adUnit.split(":");
            final String tappxKey = split[0];
            for (int i = 1; i < split.length; i++) {
                String[] parts = split[i].split("=");
                // Segments with no value, such as "t" or "t=", are skipped.
                if (parts.length < 2) {
                    continue;
                }
                applyOption(parts[0], parts[1], adRequest);
            }
            // Covers a marker on the key alone, as in "abc|1:e=x".
            if (tappxKey.endsWith("|1")) {
                adUnit = tappxKey.substring(0, tappxKey.length() - 2);
                adRequest.useTestAds(true);
                return adUnit;
            }
            return tappxKey;
        }
        return adUnit;
    }

    private void applyOption(String key, String value, AdRequest request) {
        // Unknown names are ignored. "t" turns test ads off for any value but "1", overriding a
        // trailing "|1" on the whole string.
        switch (key) {
            case "t":
                boolean isTestAd = "1".equals(value);
                request.useTestAds(isTestAd);
                break;
            case "e":
                if (!value.isEmpty()) {
                    request.setEndpoint(value);
                }
                break;
        }
    }
}
