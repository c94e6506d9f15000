/*
 * Unchecked exception for a failed protocol message parse; its message is built from the protocol
 * name and the cause is kept.
 */
package app.analytics2;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzbew;

import app.text.StringFormatter;

public final class InvalidProtocolMessageException extends RuntimeException {

    public InvalidProtocolMessageException(String protocolName, zzbew cause) {
        super(StringFormatter.format("Unable to parse ", protocolName, " protocol message."), cause);
    }
}
