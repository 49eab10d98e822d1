/*
 * Declares NONE as its only constant.
 */
package com.adyen.threeds2.internal.result;

/**
 * The data element of a challenge message that a protocol error is about; {@link #NONE} when the
 * error is about no single element.
 */
public enum MessageField {
    NONE
}
