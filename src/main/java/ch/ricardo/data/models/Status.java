/*
 * Six status values that Moshi maps from lowercase JSON names; getDescription returns the same
 * lowercase string, so WARNED gives "warned" both in JSON and from the getter.
 */
package ch.ricardo.data.models;

import com.squareup.moshi.Json;

public enum Status {
    @Json(name = "open") OPEN("open"),
    @Json(name = "due") DUE("due"),
    @Json(name = "reminded") REMINDED("reminded"),
    @Json(name = "warned") WARNED("warned"),
    @Json(name = "blocked") BLOCKED("blocked"),
    @Json(name = "collection") COLLECTION("collection");

    Status(String description) {
        this.description = description;
    }

    private final String description;

    public final String getDescription() {
        return this.description;
    }
}
