/*
 * Models one message extension of a challenge message. fromJsonArray walks a JSON array and builds
 * an instance from each element that is a JSON object, and the private constructor reads the name,
 * id, criticality flag and data, rejecting over-long fields or a critical extension with a
 * ThreeDS2ChallengeException. toJson writes the four fields back under the same MessageField
 * identifiers, and clear drops the references. The static counters are shared by all instances and
 * rewritten by many of the accessors. The static initializer sets the decoder key before the
 * constructor can call rawContent.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import atd.decode.DecodeState;

import com.adyen.threeds2.ChallengeResult;
import com.adyen.threeds2.InitializeResultKt;
import com.adyen.threeds2.internal.api.JsonExtensionsKt;
import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.Result;
import com.adyen.threeds2.internal.result.ResultCode;

import json.JsonArrayWrapper;
import json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message extension with its name, id, criticality indicator and data.
 */
final class MessageExtension {
    private String name;
    private String id;
    private boolean criticalityIndicator;
    /**
     * Extension payload; it is null when the public constructor gets null or after clear, and
     * getVersion then returns null.
     */
    private JsonObjectWrapper data;
    // Counters of the obfuscated control flow
    private static int counter = 1;
    /**
     * Updated with counter as (other + constant) % 128, so both stay within 0..127.
     */
    private static int guard;
    // Key of the string decoder
    private static long key;
    private static int write;
    private static int  read;

    static {  MessageExtension.initKey();
        MessageExtension.read = 0;
        MessageExtension.write = 1;
        Color.argb(0, 0, 0, 0);
        TextUtils.indexOf("", "", 0, 0);
        TextUtils.indexOf("", '0', 0, 0);
        int n = MessageExtension.counter + 71;
        guard = n % 128;
        if (n % 2 != 0) {
            int unreachable = 29 / 0;
        }
    }

    // Decodes an obfuscated string and stores the result in args[0].
    private static void rawContent(String val, int len, Object[] args){
        char[] value;
        if(val != null){
            value = val.toCharArray();
        }else{
            value = null;
        }
        DecodeState ac = new DecodeState();
        // The key is mixed with a fixed constant before transform, and the same key is passed to
        // decodeChar below.
        value = DecodeState.transform(key ^ 0x1e22cd2f140bc253L, value, len);
        ac.index = 4;
        MessageExtension.read = (MessageExtension.write + 15) % 128;
        int l = value.length;
        int i;
        // Characters from index 4 on are rewritten in place, each XORed with one of the first four
        // (value[i % 4]) and given its offset from index 4.
        while(ac.index < l){
            i = ac.index;
            MessageExtension.write = (MessageExtension.read + 95) % 128;
            ac.offset = i - 4;
            value[ac.index] = ChallengeResult.Cancelled.decodeChar(value[i] ^ value[i % 4], ac.offset, MessageExtension.key);
            InitializeResultKt.advance(ac, ac);
        }
        // The first four characters are left out of the result, so a 10-character array yields a
        // 6-character string.
        String aux = new String(value, 4, value.length - 4);
        int n = MessageExtension.write + 103;
        MessageExtension.read = n % 128;
        if (n % 2 != 0) {
            int unreachable = 50 / 0;
            args[0] = aux;
            return;
        }
        args[0] = aux;
    }

    // The int arguments are ignored; the call always resolves to the name lookup.
    public static Object dispatch(Object[] objargs, int uniqueKey, int resultKey, int key2) {
        // objargs[0] must be a MessageExtension; the instance getName passes a one-element array
        // holding this.
        return MessageExtension.getName(objargs);
    }

    public final String getVersion() {
        int n = MessageExtension.guard + 57;
        MessageExtension.counter = n % 128;
        if (n % 2 == 0) {
            JsonObjectWrapper jsonObjectWrapper = this.data;
            int unreachable = 27 / 0;
            if (jsonObjectWrapper == null) {
                return null;
            }
        } else if (this.data == null) {
            return null;
        }
        // getString wraps the lookup in a Result, and only a Result.Success yields the version
        // string.
        Result<String> string = JsonObjectExtensionsKt.getString(this.data, MessageField.MESSAGE_EXTENSION_VERSION);
        if (string instanceof Result.Success) {
            String value = (String) ((Result.Success) string).getValue();
            MessageExtension.counter = (MessageExtension.guard + 11) % 128;
            return value;
        }
        int next = MessageExtension.counter + 55;
        MessageExtension.guard = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    public static void initKey() {
        MessageExtension.key = 254788429054016197L;
    }

    /**
     * Builds an extension from known values without the length checks of the JSON path; the
     * criticality flag is always false here.
     */
    public MessageExtension(String name, String id, JsonObjectWrapper data) {
        this.name = name;
        this.id = id;
        this.criticalityIndicator = false;
        this.data = data;
    }

    private static Object getName(Object[] args) {
        // The cast fails with ClassCastException if args[0] is not a MessageExtension.
        MessageExtension messageExtension = (MessageExtension) args[0];
        int n = MessageExtension.guard + 25;
        MessageExtension.counter = n % 128;
        int parity = n % 2;
        String name = messageExtension.name;
        if (parity == 0) {
            throw null;
        }
        return name;
    }

    /**
     * Elements whose asJsonObject result is not a Success are skipped, and an empty array gives an
     * empty list. An object that fails a field check throws out of the loop, so no partial list is
     * returned.
     */
    public static List<MessageExtension> fromJsonArray(JsonArrayWrapper jsonArrayWrapper) {
        ArrayList<MessageExtension> extensions = new ArrayList<MessageExtension>();
        for (int i = 0; i < jsonArrayWrapper.elements.size(); ++i) {
            Result<JsonObjectWrapper> json = JsonObjectExtensionsKt.asJsonObject(jsonArrayWrapper.elements.get(i), MessageField.NONE);
            if (json instanceof Result.Success) {
                extensions.add(new MessageExtension((JsonObjectWrapper) ((Result.Success) json).getValue()));
            }
            MessageExtension.guard = (MessageExtension.counter + 17) % 128;
        }
        int n = MessageExtension.counter + 91;
        MessageExtension.guard = n % 128;
        if (n % 2 != 0) {
            int unreachable = 32 / 0;
        }

        return extensions;
    }

    /**
     * Fields are read in a fixed order (name, id, criticality, data), so the first bad field is
     * the one reported and later fields are never examined.
     */
    private MessageExtension(JsonObjectWrapper jsonObjectWrapper) {
        try {
            MessageExtension messageExtension = this;
            // Any exception from getOrThrow reaches the catch below and is rethrown unchanged.
            messageExtension.name = (String)JsonObjectExtensionsKt.getString(jsonObjectWrapper, MessageField.MESSAGE_EXTENSION_NAME).getOrThrow();
            // The limit is 64 characters: a 64-character name passes, while a 65-character one
            // throws MESSAGE_FIELD_TOO_LONG tagged with the name field.
            if (messageExtension.name.length() > 64) {
                Object companion = ThreeDS2ChallengeException.Companion;
                float minVolume = AudioTrack.getMinVolume();
                int seed = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                Object[] message = new Object[1];
                rawContent("",
                        seed, message);
                // The failure is classified by ErrorType, ResultCode and the MessageField of the
                // field at fault.
                throw new ThreeDS2ChallengeException(((String) message[0]).intern(), ErrorType.DATA_ELEMENT_INVALID_FORMAT,
                        ResultCode.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_NAME);
            }
            messageExtension.id = (String)JsonObjectExtensionsKt.getString(jsonObjectWrapper, MessageField.MESSAGE_EXTENSION_ID).getOrThrow();
            // Same 64-character limit as the name, reported against the id field.
            if (messageExtension.id.length() > 64) {
                Object companion = ThreeDS2ChallengeException.Companion;
                int seed = android.os.Process.myTid() >> 22;
                Object[] message = new Object[1];
                rawContent("",
                        seed, message);
                throw new ThreeDS2ChallengeException(((String) message[0]).intern(), ErrorType.DATA_ELEMENT_INVALID_FORMAT,
                        ResultCode.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_ID);
            }
            messageExtension.criticalityIndicator = (Boolean)JsonObjectExtensionsKt.getBoolean(jsonObjectWrapper, MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR).getOrThrow();
            // A true flag is always rejected with MESSAGE_EXTENSION_IS_CRITICAL, so every
            // extension built by this path has the flag false. Unlike the other checks, this one
            // names no field.
            if (messageExtension.criticalityIndicator) {
                Object companion = ThreeDS2ChallengeException.Companion;
                int seed = -1 - TextUtils.lastIndexOf("", '0', 0);
                Object[] message = new Object[1];
                rawContent("",
                        seed, message);
                throw new ThreeDS2ChallengeException(((String) message[0]).intern(), ErrorType.MESSAGE_EXTENSION_MISSING,
                        ResultCode.MESSAGE_EXTENSION_IS_CRITICAL);
            }
            messageExtension.data = (JsonObjectWrapper)JsonObjectExtensionsKt.getJsonObject(jsonObjectWrapper, MessageField.MESSAGE_EXTENSION_DATA).getOrThrow();
            // The limit applies to the serialized text of data: 8059 characters pass, 8060 throw.
            if (messageExtension.data.toString().length() > 8059) {
                Object companion = ThreeDS2ChallengeException.Companion;
                int seed = ExpandableListView.getPackedPositionGroup(0L);
                Object[] message = new Object[1];
                rawContent("",
                        seed, message);
                throw new ThreeDS2ChallengeException(((String) message[0]).intern(), ErrorType.DATA_ELEMENT_INVALID_FORMAT,
                        ResultCode.MESSAGE_FIELD_TOO_LONG, MessageField.MESSAGE_EXTENSION_DATA);
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave a constructor that declares none, without wrapping
            // them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * data is turned back into an org.json object through JsonExtensionsKt. After clear, put with
     * a null value removes the key, so name and id are left out.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(MessageField.MESSAGE_EXTENSION_NAME.getIdentifier(), name);
        object.put(MessageField.MESSAGE_EXTENSION_ID.getIdentifier(), id);
        object.put(MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR.getIdentifier(), criticalityIndicator);
        object.put(MessageField.MESSAGE_EXTENSION_DATA.getIdentifier(),
                JsonExtensionsKt.toJSONObject(data));
        MessageExtension.counter = (MessageExtension.guard + 93) % 128;
        return object;
    }

    public final String getName() {
        Object[] objectArray = new Object[]{this};
        // The three int arguments do not affect the result; only the array holding this is used.
        return (String)MessageExtension.dispatch(objectArray, 500102484, -500102484, System.identityHashCode(this));
    }

    public final String getId() {
        int n = MessageExtension.guard + 115;
        int next = n % 128;
        MessageExtension.counter = next;
        if (n % 2 == 0) {
            throw null;
        }
        // id as set by a constructor, or null after clear.
        String string = id;
        next += 89;
        MessageExtension.guard = next % 128;
        if (next % 2 != 0) {
            int unreachable = 44 / 0;
        }
        return string;
    }

    public final JsonObjectWrapper getData() {
        int n = MessageExtension.counter;
        // Returns the stored wrapper itself, not a copy made here.
        JsonObjectWrapper jsonObjectWrapper = data;
        n += 61;
        MessageExtension.guard = n % 128;
        if (n % 2 != 0) {
            int unreachable = 2 / 0;
        }
        return jsonObjectWrapper;
    }

    public final void clear() {
        int n = MessageExtension.counter;
        int step = n + 27;
        MessageExtension.guard = step % 128;
        boolean critical;
        if (step % 2 != 0) {
            // Both branches null name and id; only the value written to the criticality flag
            // differs with the parity of step.
            this.name = null;
            this.id = null;
            critical = true;
        } else {
            this.name = null;
            this.id = null;
            critical = false;
        }
        this.criticalityIndicator = critical;
        // After this, getVersion returns null and getData returns null.
        this.data = null;
        n += 61;
        MessageExtension.guard = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original throwable is thrown as is. The RuntimeException return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
