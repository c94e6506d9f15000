/*
 * Pairs a numeric user id with a device id string, serialized under user_id and device_id. equals
 * and hashCode both cover the two fields, and a null deviceId counts as a value of its own.
 */
package ch.ricardo.data.models.request.notifications;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class UnRegisterTokenRequest {

    public final long userId;

    /**
     * Nothing here rejects null; equals and hashCode both handle it.
     */
    public final String deviceId;

    public UnRegisterTokenRequest(@Json(name = "user_id") long userId, @Json(name = "device_id") String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public final UnRegisterTokenRequest copy(@Json(name = "user_id") long userId, @Json(name = "device_id") String deviceId) {
        return new UnRegisterTokenRequest(userId, deviceId);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UnRegisterTokenRequest) {
                UnRegisterTokenRequest request = (UnRegisterTokenRequest)other;
                // The long is compared with ==, and deviceId through the null-safe
                // Intrinsics.areEqual.
                return userId == request.userId && Intrinsics.areEqual(deviceId, request.deviceId);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null deviceId adds 0, so userId 2 with no device id hashes to 2*31 = 62.
        int result = Long.hashCode(userId) * 31;
        String id = deviceId;
        return result + (id != null ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UnRegisterTokenRequest(userId=");
        builder.append(userId);
        builder.append(", deviceId=");
        builder.append(deviceId);
        builder.append(")");
        return builder.toString();
    }
}
