/*
 * Checks that a ThreeDS2ChallengeException built from a message, an error type and a result code
 * returns each of them unchanged.
 */
package com.adyen.threeds2.internal.exception;

import static org.junit.Assert.assertEquals;

import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;

import org.junit.Test;

public class ThreeDS2ChallengeExceptionTest {

    @Test
    public void carriesItsTypeCodeAndTheDefaultField() {
        final ThreeDS2ChallengeException exception = new ThreeDS2ChallengeException(
                "Invalid CRes", ErrorType.MESSAGE_RECEIVED_INVALID, ResultCode.PROTOCOL_ERROR);
        assertEquals("Invalid CRes", exception.getMessage());
        assertEquals(ErrorType.MESSAGE_RECEIVED_INVALID, exception.getProtocolErrorType());
        assertEquals(ResultCode.PROTOCOL_ERROR, exception.getResultCode());
        // No field was given, so the field reported is MessageField.NONE.
        assertEquals(MessageField.NONE, exception.getMessageField());
    }
}
