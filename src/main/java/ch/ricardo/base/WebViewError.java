package ch.ricardo.base;

/**
 * This enum presents the different possible error cases.
 */
public enum WebViewError {
    /** User not connected to internet. */
    NO_INTERNET,
    /** Server is not responding/ timed out. */
    SERVER_DOWN,
    /** (General) client timed out. */
    TIMED_OUT
    ;

}
