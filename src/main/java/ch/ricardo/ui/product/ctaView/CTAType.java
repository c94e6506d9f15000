/*
 * Pairs each call-to-action kind with the Android view id from R.id that getId returns, for
 * example BID with R.id.bid.
 */
package ch.ricardo.ui.product.ctaView;

import com.qxl.Client.R;

public enum CTAType {
    BID(R.id.bid),
    BUY(R.id.buy),
    REFRESH_OFFER(R.id.refreshOffer),
    RESPOND_TO_OFFER(R.id.respondToOffer),
    MAKE_AN_OFFER(R.id.makeAnOffer);

    private final int id;

    CTAType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
