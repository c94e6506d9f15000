/*
 * Holds a ten-second timeout in milliseconds and a mutable last-access timestamp.
 */
package app.analytics2;

import java.util.concurrent.TimeUnit;

public final class ExpiryWindow {

    public final long timeoutMillis;

    public long lastAccessMillis;

    public ExpiryWindow() {
        this.timeoutMillis = TimeUnit.SECONDS.toMillis(10);
    }
}
