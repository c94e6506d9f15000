/*
 * Parses an error-message JSON into five required strings: code, component, description, detail
 * and message type. The constructor reads each one with getString and getOrThrow, and the getters
 * return them unchanged. clear sets all five to null after clearing the base state. readField
 * reads fields with the optional UUID reader, and requiresEncryption returns false. Most methods
 * rewrite two static ints shared by all instances, keeping them in 0..127 with modulo 128.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import com.adyen.threeds2.internal.IntOps;
import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;

import json.JsonObjectWrapper;

public class ErrorMessageResponse extends MessageResponse {
    // Counters feeding the obfuscated parity checks below.
    private static int opaqueState = 0;
    private static int opaqueSeed = 1;
    /**
     * Set once by the constructor; null after clear.
     */
    private String errorCode;
    private String errorComponent;
    private String errorDescription;
    private String errorDetail;
    private String errorMessageType;

    public ErrorMessageResponse(JsonObjectWrapper jsonObject) throws ThreeDS2ChallengeException {
        super(jsonObject);
        // All five fields are required; each is unwrapped with getOrThrow before the next is read.
        String code = (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.ERROR_CODE).getOrThrow();
        this.errorCode = code;
        this.errorComponent = (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.ERROR_COMPONENT).getOrThrow();
        this.errorDescription = (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.ERROR_DESCRIPTION).getOrThrow();
        this.errorDetail = (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.ERROR_DETAIL).getOrThrow();
        this.errorMessageType = (String) JsonObjectExtensionsKt.getString(jsonObject, MessageField.ERROR_MESSAGE_TYPE).getOrThrow();
    }

    /**
     * The three int arguments are not used; the array is passed unchanged to readOptUuid.
     */
    public static Object dispatchReadOptUuid(Object[] args, int salt, int inverseSalt, int identity) {
        return readOptUuid(args);
    }

    /**
     * Expects args as {response, JSON object, field}; unlike the challenge response, it uses the
     * optional reader getOptUuid.
     */
    private static Object readOptUuid(Object[] args) {
        ErrorMessageResponse response = (ErrorMessageResponse) args[0];
        JsonObjectWrapper jsonObject = (JsonObjectWrapper) args[1];
        MessageField messageField = (MessageField) args[2];
        int step = opaqueState + 25;
        opaqueSeed = step % 128;
        int parity = step % 2;
        String uuid = (String) JsonObjectExtensionsKt.getOptUuid(jsonObject, messageField).getOrThrow();
        if (parity == 0) {
            throw null;
        }
        return uuid;
    }

    @Override
    public void clear() {
        int step = opaqueSeed + 21;
        opaqueState = step % 128;
        super.clear();
        this.errorCode = null;
        this.errorComponent = null;
        this.errorDescription = null;
        this.errorDetail = null;
        this.errorMessageType = null;
        if (step % 2 != 0) {
            int crash = 41 / 0;
        }
    }

    public String getErrorCode() {
        int step = opaqueState + 51;
        int next = step % 128;
        opaqueSeed = next;
        if (step % 2 == 0) {
            throw null;
        }
        String code = this.errorCode;
        next += 69;
        opaqueState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return code;
    }

    public String getErrorComponent() {
        int state = opaqueState;
        int next = IntOps.combineMod((state | 14) << 1, state ^ 14, 1, 128);
        opaqueSeed = next;
        String component = this.errorComponent;
        opaqueState = (next + 11) % 128;
        return component;
    }

    public String getErrorDescription() {
        int step = opaqueSeed + 125;
        opaqueState = step % 128;
        String description = this.errorDescription;
        if (step % 2 != 0) {
            int crash = 62 / 0;
        }
        return description;
    }

    public String getErrorDetail() {
        int seed = opaqueSeed;
        int step = seed + 67;
        opaqueState = step % 128;
        String detail = this.errorDetail;
        if (step % 2 != 0) {
            int crash = 90 / 0;
        }
        opaqueState = (seed + 105) % 128;
        return detail;
    }

    public String getErrorMessageType() {
        opaqueSeed = (opaqueState + 7) % 128;
        return this.errorMessageType;
    }

    @Override
    public final String readField(JsonObjectWrapper jsonObjectWrapper, MessageField messageField) {
        return (String) dispatchReadOptUuid(new Object[]{this, jsonObjectWrapper, messageField}, -530532293, 530532293, System.identityHashCode(this));
    }

    @Override
    public boolean requiresEncryption() {
        int step = opaqueState + 83;
        opaqueSeed = step % 128;
        if (step % 2 == 0) {
            int crash = 88 / 0;
        }
        return false;
    }
}
