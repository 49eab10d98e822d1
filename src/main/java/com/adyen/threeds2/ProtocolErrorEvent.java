/*
 * Exposes the SDK transaction ID, the ErrorMessage and additional detail text of one protocol
 * error.
 */
package com.adyen.threeds2;

/**
 * A protocol error reported to the app when a challenge message is found to be in error.
 */
public interface ProtocolErrorEvent {

    String getSDKTransactionID();

    ErrorMessage getErrorMessage();

    String getAdditionalDetails();
}
