package com.adyen.threeds2.internal.api.challenge.model.type;

/**
 * The kind of protocol error found in a challenge message, as the EMV 3-D Secure error codes name
 * them.
 */
public enum ErrorType {
    MESSAGE_RECEIVED_INVALID,
    MESSAGE_VERSION_NOT_SUPPORTED,
    REQUIRED_DATA_ELEMENT_MISSING,
    INVALID_DATA_ELEMENT_FORMAT,
    TRANSACTION_ID_NOT_RECOGNISED,
    DATA_DECRYPTION_FAILURE,
    TRANSACTION_TIMED_OUT
}
