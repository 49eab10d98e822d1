package com.adyen.threeds2;

/**
 * The EMV 3-D Secure error message carried by a {@link ProtocolErrorEvent}.
 */
public final class ErrorMessage {

    private final String transactionID;
    private final String errorCode;
    private final String errorDescription;
    private final String errorDetails;

    public ErrorMessage(final String transactionID, final String errorCode,
            final String errorDescription, final String errorDetails) {
        this.transactionID = transactionID;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
