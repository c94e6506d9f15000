/*
 * Two update intervals in milliseconds: SHORT is 10 000 ms (10 s), LONG 30 000 ms (30 s).
 */
package ch.ricardo.ui.product;

public enum PdpUpdateInterval {
    SHORT(10 * 1000),
    LONG(30 * 1000);

    private final long ms;

    PdpUpdateInterval(long ms) {
        this.ms = ms;
    }

    public final long getMs() {
        return ms;
    }
}
