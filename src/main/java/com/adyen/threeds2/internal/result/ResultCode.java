/*
 * Declares PROTOCOL_ERROR as its only constant, so no other ending can be expressed with it.
 */
package com.adyen.threeds2.internal.result;

/**
 * How a challenge that failed ends for the app.
 */
public enum ResultCode {
    PROTOCOL_ERROR
}
