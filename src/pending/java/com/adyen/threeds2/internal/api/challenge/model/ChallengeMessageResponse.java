/*
 * Parses a challenge-response JSON message into an ACS-to-SDK counter, a completion indicator, a
 * transaction status and, only while the challenge is not complete, a nested Challenge. Each value
 * is read through JsonObjectExtensionsKt readers whose result getOrThrow unwraps. Getters expose
 * the parsed values, clear resets them and clears the nested Challenge, and readField sends field
 * lookups through a static helper that reads them as UUIDs. Every method except the constructor
 * rewrites two static ints shared by all instances, keeping them in 0..127 with modulo 128.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import com.adyen.threeds2.IntArithmetic;
import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.BooleanType;
import com.adyen.threeds2.internal.api.challenge.model.type.TransactionStatusType;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;

import json.JsonObjectWrapper;

public final class ChallengeMessageResponse extends MessageResponse {
    // Counters feeding the obfuscated parity checks below.
    private static int opaqueState = 0;
    private static int opaqueSeed = 1;
    /**
     * Read as a required integer at construction; clear sets it back to 0.
     */
    private int acsCounterAtoS;
    /**
     * Null when the completion indicator is true, and after clear.
     */
    private Challenge challenge;
    private BooleanType challengeCompletionIndicator;
    /**
     * Dereferenced by getTransStatus, so that getter must not run after clear has set this to
     * null.
     */
    private TransactionStatusType transStatus;

    public ChallengeMessageResponse(JsonObjectWrapper jsonObject) throws ThreeDS2ChallengeException {
        super(jsonObject);
        Challenge parsedChallenge;
        // The counter is required: getOrThrow unwraps the parsed Integer before it is unboxed.
        this.acsCounterAtoS = ((Integer) JsonObjectExtensionsKt.getInt(jsonObject, MessageField.ACS_COUNTER_A_TO_S).getOrThrow()).intValue();
        MessageField messageField = MessageField.CHALLENGE_COMPLETION_INDICATOR;
        BooleanType completionIndicator = BooleanType.of((String) JsonObjectExtensionsKt.getString(jsonObject, messageField).getOrThrow(), messageField);
        this.challengeCompletionIndicator = completionIndicator;
        // The status reader depends on the indicator: getOptString when the challenge is not
        // complete, getString when it is.
        this.transStatus = TransactionStatusType.of(completionIndicator.isFalse() ? (String) JsonObjectExtensionsKt.getOptString(jsonObject, MessageField.TRANSACTION_STATUS).getOrThrow() : (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.TRANSACTION_STATUS).getOrThrow());
        // Challenge details are parsed only for an unfinished challenge, so getChallenge callers
        // must expect null on a completed response.
        if (this.challengeCompletionIndicator.isFalse()) {
            parsedChallenge = Challenge.parse(jsonObject);
        } else {
            parsedChallenge = null;
        }
        this.challenge = parsedChallenge;
    }

    /**
     * The three int arguments are not used; the array is passed unchanged to readUuid.
     */
    public static Object dispatchReadUuid(Object[] args, int salt, int inverseSalt, int identity) {
        return readUuid(args);
    }

    /**
     * Expects args as {response, JSON object, field}; the response is cast but unused, and the
     * field is read with getUuid.
     */
    private static Object readUuid(Object[] args) {
        ChallengeMessageResponse response = (ChallengeMessageResponse) args[0];
        JsonObjectWrapper jsonObject = (JsonObjectWrapper) args[1];
        MessageField messageField = (MessageField) args[2];
        opaqueState = (opaqueSeed + 17) % 128;
        String uuid = (String) JsonObjectExtensionsKt.getUuid(jsonObject, messageField).getOrThrow();
        int step = opaqueSeed + 25;
        opaqueState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return uuid;
    }

    @Override
    public final void clear() {
        int step = opaqueSeed + 59;
        opaqueState = step % 128;
        super.clear();
        this.acsCounterAtoS = 0;
        this.challengeCompletionIndicator = null;
        this.transStatus = null;
        if (this.challenge != null) {
            int seed = opaqueSeed;
            opaqueState = IntArithmetic.combineMod(seed ^ 120, (seed & 120) << 1, 1, 128);
            this.challenge.clear();
            this.challenge = null;
            opaqueState = (opaqueSeed + 103) % 128;
        }
        int next = opaqueState + 25;
        opaqueSeed = next % 128;
        if (next % 2 == 0) {
            int crash = 14 / 0;
        }
    }

    public final int getAcsCounterAtoS() {
        int step = opaqueSeed + 121;
        opaqueState = step % 128;
        int parity = step % 2;
        int counter = this.acsCounterAtoS;
        if (parity != 0) {
            int crash = 53 / 0;
        }
        return counter;
    }

    /**
     * Returns null for completed responses and after clear.
     */
    public final Challenge getChallenge() {
        int state = (opaqueSeed + 111) % 128;
        opaqueState = state;
        Challenge current = this.challenge;
        int next = state + 117;
        opaqueSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return current;
    }

    /**
     * Returns the string form of the parsed status, not the TransactionStatusType itself.
     */
    public final String getTransStatus() {
        int step = opaqueSeed + 21;
        opaqueState = step % 128;
        int parity = step % 2;
        String value = this.transStatus.getValue();
        if (parity != 0) {
            int crash = 82 / 0;
        }
        return value;
    }

    /**
     * Reports whether the parsed completion indicator is true; it fails if called after clear
     * nulls the indicator.
     */
    public final boolean isChallengeCompleted() {
        opaqueState = (opaqueSeed + 25) % 128;
        boolean isTrue = this.challengeCompletionIndicator.isTrue();
        int step = opaqueSeed + 9;
        opaqueState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return isTrue;
    }

    @Override
    public final String readField(JsonObjectWrapper jsonObjectWrapper, MessageField messageField) {
        return (String) dispatchReadUuid(new Object[]{this, jsonObjectWrapper, messageField}, -827349100, 827349100, System.identityHashCode(this));
    }

    @Override
    public final boolean requiresEncryption() {
        int state = (opaqueSeed + 117) % 128;
        opaqueState = state;
        opaqueSeed = (state + 111) % 128;
        return true;
    }
}
