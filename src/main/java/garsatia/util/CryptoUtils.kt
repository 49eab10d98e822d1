package garsatia.util

import java.security.MessageDigest
import java.util.Locale

/**
 * Miscellaneous string and cryptographic helpers used across the SDK.
 *
 * - [analyzePaste] — produces a PII-safe map from a clipboard value.
 * - [toHex] / [buildExtendedId] / [buildRvnId] — identifier builders.
 */
internal object CryptoUtils {

    /**
     * Produces a map safe to send to the backend after a clipboard paste.
     * - Every digit is replaced with `0`.
     * - Latin letters (including accented ones) are replaced with `X`.
     * - A `panCleaned` flag indicates whether the value matched a card pattern.
     */
    fun analyzePaste(value: String): LinkedHashMap<String, String> {
        // Matches 13 to 17 digits with spaces or hyphens between them. matches() needs the whole
        // value, so "4111 1111 1111 1111" matches but "pan 4111 1111 1111 1111" does not.
        val regex = "\\b(?:\\d[ -]*){12,16}\\d\\b".toRegex()
        return linkedMapOf<String, String>().apply {
            // For example, "Card 12-3" becomes "XXXX 00-0".
            put("pastedValue", value.replace("\\d".toRegex(), "0").replace("[a-zA-ZÀ-ſ]".toRegex(), "X"))
            put("panCleaned", regex.matches(value).toString())
        }
    }

    fun toHex(bytes: ByteArray): String {
        val sb = StringBuffer()
        for (aByte in bytes) {
            // The mask drops sign extension, so byte -1 gives "ff" rather than "ffffffff". Single
            // digits are zero-padded, so 0x0A gives "0A" after uppercase.
            var str = Integer.toHexString(0xFF and aByte.toInt())
            if (str.length == 1) sb.append('0')
            sb.append(str)
        }
        return sb.toString().uppercase()
    }

    fun buildExtendedId(id: String): String = "extand-$id"

    private fun sha256Hex(data: String): String = MessageDigest.getInstance("SHA-256")
        .apply { update(data.toByteArray()) }
        .digest()
        .let(::toHex)

    /**
     * The result is "rvnand-<index>-" followed by 64 uppercase hex characters.
     */
    fun buildRvnId(index: String, id: String): String =
        "rvnand-$index-${sha256Hex(id)}"
}
