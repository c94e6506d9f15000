/*
 * Feature names are "inner_feature_" plus the constant in lowercase, so PREDICT gives
 * inner_feature_predict.
 */
package com.zenvoto.feature;

import java.util.Locale;

import u0.d.h.f.c.a_2;

public enum InnerFeature implements a_2 {
    MOBILE_ENGAGE,
    PREDICT;

    @Override
    public String getName() {
        StringBuilder builder = new StringBuilder();
        builder.append("inner_feature_");
        // Locale.ROOT keeps lowercasing independent of the device locale.
        builder.append(name().toLowerCase(Locale.ROOT));
        return builder.toString();
    }
}
