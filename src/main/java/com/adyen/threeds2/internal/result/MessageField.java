package com.adyen.threeds2.internal.result;

/**
 * The data element of a challenge message that a protocol error is about; {@link #NONE} when the
 * error is about no single element.
 */
public enum MessageField {
    NONE,
    MESSAGE_TYPE,
    MESSAGE_VERSION,
    THREE_DS_SERVER_TRANS_ID,
    ACS_TRANS_ID,
    SDK_TRANS_ID,
    ACS_COUNTER_A_TO_S,
    CHALLENGE_COMPLETION_IND
}
