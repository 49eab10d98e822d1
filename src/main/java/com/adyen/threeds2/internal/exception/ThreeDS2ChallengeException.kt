/*
 * An Exception whose message is the protocol error text and which also carries an error type, a
 * result code and a message field, each read back through its own getter.
 */
package com.adyen.threeds2.internal.exception

import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType
import com.adyen.threeds2.internal.result.MessageField
import com.adyen.threeds2.internal.result.ResultCode

/**
 * JvmOverloads gives Java callers a three-argument constructor that uses MessageField.NONE.
 */
class ThreeDS2ChallengeException @JvmOverloads constructor(
    protocolErrorMessage: String,
    protocolErrorType: ErrorType,
    resultCode: ResultCode,
    messageField: MessageField = MessageField.NONE
) : Exception(protocolErrorMessage) {

    private val errorTypeValue: ErrorType = protocolErrorType
    private val resultCodeValue: ResultCode = resultCode
    private val messageFieldValue: MessageField = messageField

    fun getProtocolErrorType(): ErrorType = errorTypeValue

    fun getResultCode(): ResultCode = resultCodeValue

    fun getMessageField(): MessageField = messageFieldValue

    companion object
}
