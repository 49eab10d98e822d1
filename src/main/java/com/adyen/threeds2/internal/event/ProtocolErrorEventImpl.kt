/*
 * Holds the SDK transaction ID, error message and details of a protocol error as read-only values
 * behind the ProtocolErrorEvent interface. Its toString builds text at call time by joining three
 * labels, made by the private decode routine, with the transaction ID and error message. decode
 * fills a long array one position at a time from ENCODED, the seed and a key, then narrows each
 * value to a character.
 */
package com.adyen.threeds2.internal.event

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration

import atd.b.dropLast

import com.adyen.threeds2.ErrorMessage
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Radio
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.MuteStreamsAffected
import com.adyen.threeds2.internal.jose.jwa.contentencryption.ContentEncryptionKey

import kotlin.math.sign

/**
 * All three values are set once in the constructor and never change; only the transaction ID may
 * be null.
 */
class ProtocolErrorEventImpl(
    private val sdkTransactionID: String?,
    private val errorMessage: ErrorMessage,
    private val additionalDetails: String
) : ProtocolErrorEvent {

    override fun getSDKTransactionID(): String? = sdkTransactionID

    override fun getErrorMessage(): ErrorMessage = errorMessage

    override fun getAdditionalDetails(): String = additionalDetails

    /**
     * The labels are rebuilt on every call rather than stored, and intern makes repeated calls
     * share one String instance for each distinct text. A null sdkTransactionID is joined as the
     * text "null" by string concatenation.
     */
    override fun toString(): String {
        val uptimeMillis = SystemClock.uptimeMillis()
        val prefix = decode(
            (62565 - uptimeMillis.sign).toChar(),
            44 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            Color.rgb(0, 0, 0) + 16777216
        ).intern()
        val errorMessageLabel = decode(
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 27,
            ImageFormat.getBitsPerPixel(0) + 45
        ).intern()
        val suffix = decode(
            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
            KeyEvent.normalizeMetaState(0) + 13,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 71
        ).intern()
        // trimIndent drops a blank first and last line and strips the smallest common leading
        // indentation from the joined text.
        return (prefix + sdkTransactionID + errorMessageLabel + errorMessage + suffix).trimIndent()
    }

    private companion object {
        private const val DECODE_SEED = -4902580930720015878L
        private val ENCODED = charArrayOf()

        // Decodes `length` characters of ENCODED starting at `offset` with the given key.
        private fun decode(key: Char, length: Int, offset: Int): String {
            // The cursor's CipherOutputStream field serves as the loop index for both passes and
            // is reset to 0 before each.
            val cursor = dropLast()
            val decoded = LongArray(length)
            cursor.CipherOutputStream = 0
            while (cursor.CipherOutputStream < length) {
                // ENCODED is read at offset plus index, so offset + length above its size throws
                // ArrayIndexOutOfBoundsException.
                decoded[cursor.CipherOutputStream] = Radio.Companion.j(
                    MuteStreamsAffected.Companion.i(ENCODED[cursor.CipherOutputStream + offset]),
                    cursor.CipherOutputStream,
                    DECODE_SEED,
                    key
                )
                ContentEncryptionKey.m(cursor, cursor)
            }
            val chars = CharArray(length)
            cursor.CipherOutputStream = 0
            while (cursor.CipherOutputStream < length) {
                // toInt keeps the low 32 bits of each value, and toChar then keeps the low 16 bits
                // of that.
                chars[cursor.CipherOutputStream] = decoded[cursor.CipherOutputStream].toInt().toChar()
                ContentEncryptionKey.m(cursor, cursor)
            }
            return String(chars)
        }
    }
}
