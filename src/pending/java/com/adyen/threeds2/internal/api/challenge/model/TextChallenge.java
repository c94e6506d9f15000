/*
 * A text-input native challenge that leaves JSON parsing and parceling to
 * NativeChallengeWithInput. It adds only the two constructors and the CREATOR that Android's
 * Parcelable mechanism uses to rebuild instances.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;

import json.JsonObjectWrapper;

public final class TextChallenge extends NativeChallengeWithInput implements Parcelable {
    private static int seed;
    private static int counter = 1;

    /**
     * Required by Parcelable and assigned in the static block below.
     */
    public static final android.os.Parcelable.Creator<TextChallenge> CREATOR;

    public TextChallenge(JsonObjectWrapper json) throws ThreeDS2ChallengeException {
        super(json);
    }

    public TextChallenge(Parcel parcel) {
        super(parcel);
    }

    static {
        seed = (counter + 109) % 128;
        // createFromParcel goes through the parcel constructor, and newArray returns a null-filled
        // array of the requested size.
        Creator creator = new Creator() {
            public final TextChallenge createFromParcel(Parcel parcel) {
                return new TextChallenge(parcel);
            }

            public final TextChallenge[] newArray(int size) {
                return new TextChallenge[size];
            }
        };
        CREATOR = creator;
    }
}
