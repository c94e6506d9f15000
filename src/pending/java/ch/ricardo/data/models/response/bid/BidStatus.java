package ch.ricardo.data.models.response.bid;

import json.JsonName;

/**
 * JSON carries the lowercase JsonName strings. Renaming a constant leaves the wire value
 * unchanged.
 */
public enum BidStatus {
    @JsonName(name = "losing") LOSING,
    @JsonName(name = "winning") WINNING,
    @JsonName(name = "cancelled") CANCELLED,
    @JsonName(name = "validating") VALIDATING,
    @JsonName(name = "past") PAST
}
