package ch.ricardo.base;

/**
 * This enum presents the different possible return status the webview can return after completion.
 */
public enum WebViewStatus {
    /**
     * Each status carries a fixed description that differs from name(); HTTP_ERROR gives
     * "HttpError".
     */
    SUCCESS("Success"),
    CANCELLED("Cancelled"),
    ERROR("Error"),
    HTTP_ERROR("HttpError"),
    TIMEOUT("Timeout");

    WebViewStatus(String description) {
        this.description = description;
    }

    private final String description;

    public final String getDescription() {
        return description;
    }

}
