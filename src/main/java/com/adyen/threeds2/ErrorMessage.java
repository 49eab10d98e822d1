package com.adyen.threeds2;

/**
 * The EMV 3-D Secure error message carried by a {@link ProtocolErrorEvent}.
 */
public final class ErrorMessage {
}
