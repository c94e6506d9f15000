/*
 * Enumerates three result kinds for an HTTP call: OK, UNAUTHORIZED and SERVER_ERROR.
 */
package ch.ricardo.data.api.util;

public enum HttpCode {
    OK,
    UNAUTHORIZED,
    SERVER_ERROR,
}
