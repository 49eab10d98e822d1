/*
 * Holds a single constant, for a received message that is invalid.
 */
package com.adyen.threeds2.internal.api.challenge.model.type;

/**
 * The kind of protocol error found in a challenge message, as the EMV 3-D Secure error codes name
 * them.
 */
public enum ErrorType {
    MESSAGE_RECEIVED_INVALID
}
