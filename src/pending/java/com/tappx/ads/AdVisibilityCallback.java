/*
 * A visitor that tells each ad instance it visits to become visible or hidden, according to the
 * flag fixed at construction.
 */
package com.tappx.ads;

public final class AdVisibilityCallback implements Visitor {

    public final boolean visible;

    public AdVisibilityCallback(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void visit(Object obj) {
        AdInstance instance = (AdInstance) obj;
        if (this.visible) {
            instance.onVisible();
        } else {
            instance.onHidden();
        }
    }

}
