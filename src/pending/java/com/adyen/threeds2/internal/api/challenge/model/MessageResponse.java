/*
 * Turns a challenge-flow JSON message into a typed response object and holds the fields that every
 * such message shares. The static parse method reads the message type and picks a concrete
 * subclass. That subclass's constructor runs the shared constructor here, which reads the type,
 * version, transaction IDs and optional extensions, and rejects more than ten extensions.
 * Subclasses supply the ACS transaction ID lookup and the encryption flag. Static counters are
 * rewritten by nearly every method and are shared by all instances. clear drops the held values,
 * after which the getters return null for type and version.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import atd.decode.DecodeState;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType;
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers;

import json.JsonArrayWrapper;
import json.JsonObjectWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses implement requiresEncryption and getAcsTransactionId. The latter is called from this
 * constructor, so it runs before any subclass field initialisers.
 */
public abstract class MessageResponse {
    /**
     * rotationCounter, stateIndex, altRotation and offsetState start at 0 or 1, and every later
     * write takes % 128, so each stays within 0..127.
     */
    private static int rotationCounter = 1;
    private static int stateIndex;
    /**
     * Passed unchanged as the key argument to decodeChar for every character that decode produces.
     */
    private static long decodeKey = -5099366404576750824L;
    private static int altRotation;
    private static int offsetState = 1;
    /**
     * Source characters for decode; each call reads a run of n entries starting at its offset
     * argument.
     */
    private static char[] decodeChars = new char[]{'\uaa01', '\u5376', '\u589e', '\u41d9', '\u4f64', '\u74b1', '\u7dcc', '\u7b58',
            '\u60ba', '\u69fd', '\u171b', '\u1c48', '\u05e7', '\u0336', '\u085b', '\u319d', '\u3f68', '\u246c',
            '\u2d91', '\u2ac8', '\ud06d', '\ud9e2', '\uc688', '\ua5cc', '\u5ca7', '\u5757', '\u4e48', '\u40b5',
            '\u7b69', '\u7216', '\u74d1', '\u6f38', '\u662d', '\u18c0', '\u139c', '\u0a3d', '\u0ce6', '\u078b',
            '\u3e41', '\u30f7', '\u2ba6', '\u224b', '\u2548', '\udff0', '\ud62d', '\uc91c', '\uc381', '\ufa36'};
    private MessageType messageType;
    private String messageVersion;
    private final TransactionIdentifiers transactionIdentifiers;
    /**
     * Null when the message has no extension array; after construction it holds at most 10
     * entries.
     */
    private List<MessageExtension> messageExtensions;

    public MessageResponse(JsonObjectWrapper jsonObjectWrapper) throws ThreeDS2ChallengeException {
        // The type is read again here even though parse already read it, so a subclass built
        // directly still gets its type from the JSON.
        this.messageType = MessageType.of((String) JsonObjectExtensionsKt.getString(jsonObjectWrapper, MessageField.MESSAGE_TYPE).getOrThrow());
        this.messageVersion = (String) JsonObjectExtensionsKt.getString(jsonObjectWrapper, MessageField.MESSAGE_VERSION).getOrThrow();
        // The ACS ID comes from the subclass hook with MessageField.ACS_TRANSACTION_ID; the fourth
        // identifier is always null here.
        this.transactionIdentifiers = new TransactionIdentifiers((String) JsonObjectExtensionsKt.getUuid(jsonObjectWrapper, MessageField.SDK_TRANSACTION_ID).getOrThrow(), (String) JsonObjectExtensionsKt.getUuid(jsonObjectWrapper, MessageField.THREEDS_SERVER_TRANSACTION_ID).getOrThrow(), this.getAcsTransactionId(jsonObjectWrapper, MessageField.ACS_TRANSACTION_ID), null);
        // An absent extension array becomes a null list rather than an empty one, which keeps the
        // size check below from running.
        JsonArrayWrapper jsonArrayWrapper2 = (JsonArrayWrapper) JsonObjectExtensionsKt.getOptJsonArray(jsonObjectWrapper, MessageField.MESSAGE_EXTENSION).getOrThrow();
        this.messageExtensions = jsonArrayWrapper2 != null ? MessageExtension.fromArray(jsonArrayWrapper2) : null;
        List list = this.messageExtensions;
        // The limit is strict: 10 extensions pass, while 11 throw TOO_MANY_MESSAGE_EXTENSIONS with
        // the actual count formatted into the message using Locale.ENGLISH.
        if (list != null && list.size() > 10) {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] objectArray = new Object[1];
            // The first argument is the sign of the returned double plus 4048, and it is used as
            // the per-call character argument to decodeChar.
            MessageResponse.decode((char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 4048), TextUtils.getOffsetAfter("", 0) + 25, 71 - AndroidCharacter.getMirror('0'), objectArray);
            throw new ThreeDS2ChallengeException(String.format(Locale.ENGLISH, ((String) objectArray[0]).intern(), this.messageExtensions.size()), ErrorType.DATA_ELEMENT_INVALID_FORMAT, ResultCode.TOO_MANY_MESSAGE_EXTENSIONS);
        }
    }

    // Decodes n characters of decodeChars, starting at offset n2, into a string stored in objectArray[0].
    private static void decode(char c, int n, int n2, Object[] objectArray) {
        DecodeState decodeState = new DecodeState();
        // Two passes: the first stores one decoded long per position, and the second narrows each
        // one to a char.
        long[] lArray = new long[n];
        decodeState.index = 0;
        // Each call and each loop iteration advance the shared static counters before producing
        // output.
        rotationCounter = (altRotation + 75) % 128;
        while (decodeState.index < n) {
            int n3 = altRotation + 89;
            rotationCounter = n3 % 128;
            if (n3 % 2 == 0) {
                lArray[decodeState.index] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.expandChar(decodeChars[n2 % decodeState.index]), decodeState.index, decodeKey, c);
            } else {
                lArray[decodeState.index] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.expandChar(decodeChars[n2 + decodeState.index]), decodeState.index, decodeKey, c);
            }
            CancelledChallengeInput.incrementIndex(decodeState, decodeState);
        }
        // The cast to char keeps only the low 16 bits of each long.
        char[] cArray = new char[n];
        decodeState.index = 0;
        while (decodeState.index < n) {
            int n3 = rotationCounter + 61;
            altRotation = n3 % 128;
            if (n3 % 2 != 0) {
                cArray[decodeState.index] = (char) lArray[decodeState.index];
                CancelledChallengeInput.incrementIndex(decodeState, decodeState);
                throw null;
            }
            cArray[decodeState.index] = (char) lArray[decodeState.index];
            CancelledChallengeInput.incrementIndex(decodeState, decodeState);
        }
        // The result is returned through objectArray[0], and callers intern it before use.
        objectArray[0] = new String(cArray);
    }

    public static MessageResponse parse(JsonObjectWrapper jObject) throws ThreeDS2ChallengeException {
        stateIndex = (offsetState + 71) % 128;
        String messageType = (String) JsonObjectExtensionsKt.getString(jObject, MessageField.MESSAGE_TYPE).getOrThrow();
        // The switch map table turns the MessageType enum into case numbers: case 1 builds a
        // ChallengeMessageResponse and case 2 builds an ErrorMessageResponse.
        switch (MessageResponse$5.$SwitchMap$com$adyen$threeds2$internal$api$challenge$model$type$MessageType[MessageType.of(messageType).ordinal()]) {
            case 1: {
                return new ChallengeMessageResponse(jObject);
            }
            case 2: {
                ErrorMessageResponse errorMessageResponse = new ErrorMessageResponse(jObject);
                int n2 = stateIndex + 75;
                offsetState = n2 % 128;
                if (n2 % 2 == 0) {
                    int n = 7 / 0;
                }
                return errorMessageResponse;
            }
            default: {
                // Any other type throws INVALID_MESSAGE_TYPE, with the raw type string appended to
                // the decoded prefix so the text names the rejected value.
                float length = PointF.length(0.0f, 0.0f);
                Object[] objectArray = new Object[1];
                MessageResponse.decode((char) (length > 0.0f ? 1 : length == 0.0f ? 0 : -1), 23 - TextUtils.getTrimmedLength(""), ViewConfiguration.getScrollBarFadeDuration() >> 16, objectArray);
                throw new ThreeDS2ChallengeException(((String) objectArray[0]).intern() + messageType, ErrorType.MESSAGE_RECEIVED_INVALID, ResultCode.INVALID_MESSAGE_TYPE);
            }
        }
    }

    /**
     * Nulls the type and version, destroys the identifiers object in place and releases each
     * extension. The identifiers field is final, so that same destroyed instance stays reachable
     * through getTransactionIdentifiers.
     */
    public void clear() {
        int n = offsetState + 103;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            this.messageType = null;
            this.messageVersion = null;
            this.transactionIdentifiers.destroy();
            throw null;
        }
        this.messageType = null;
        this.messageVersion = null;
        this.transactionIdentifiers.destroy();
        List<MessageExtension> extensions = this.messageExtensions;
        if (extensions != null) {
            Iterator<MessageExtension> messageExtensionIterator = extensions.iterator();
            offsetState = (stateIndex + 75) % 128;
            while (messageExtensionIterator.hasNext()) {
                MessageExtension messageExtension = messageExtensionIterator.next();
                // Null entries in the list are skipped rather than released.
                if (messageExtension == null) continue;
                messageExtension.release();
                stateIndex = (offsetState + 105) % 128;
            }
            // The list is emptied and the field is then set to null, so a later clear finds no
            // extensions to release.
            this.messageExtensions.clear();
            this.messageExtensions = null;
        }
    }

    /**
     * Returns the parsed type, or null after clear; the shared counters are updated before the
     * value is returned.
     */
    public MessageType getMessageType() {
        int n = offsetState + 99;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        MessageType messageType = this.messageType;
        stateIndex = (offsetState + 75) % 128;
        return messageType;
    }

    /**
     * Returns the version string as read from the JSON, or null after clear.
     */
    public String getMessageVersion() {
        int n = stateIndex + 49;
        offsetState = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        String string2 = this.messageVersion;
        int n2 = offsetState + 9;
        stateIndex = n2 % 128;
        if (n2 % 2 != 0) {
            throw null;
        }
        return string2;
    }

    /**
     * Returns the same TransactionIdentifiers instance built in the constructor rather than a new
     * one.
     */
    public TransactionIdentifiers getTransactionIdentifiers() {
        offsetState = (stateIndex + 113) % 128;
        TransactionIdentifiers transactionIdentifiers = this.transactionIdentifiers;
        int n = offsetState + 75;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return transactionIdentifiers;
    }

    /**
     * Implemented per subclass; nothing in this class calls it.
     */
    public abstract boolean requiresEncryption();

    /**
     * Called once from the constructor with MessageField.ACS_TRANSACTION_ID, and its result
     * becomes the third argument to TransactionIdentifiers.
     */
    public abstract String getAcsTransactionId(JsonObjectWrapper jsonObject, MessageField field);
}
