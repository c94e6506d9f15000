/*
 * Passes a value and its flags straight to ValueHolder, adding nothing.
 */
package com.tappx.ads;

public final class TypedValueWrapper extends ValueHolder {

    public TypedValueWrapper(Object value, int flags) {

        super(value, flags);

    }
}
