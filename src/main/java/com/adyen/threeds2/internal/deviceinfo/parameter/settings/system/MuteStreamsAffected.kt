// Exists only so that the hidden-string code in ProtocolErrorEventImpl compiles: a plain pass-through
// of the character's code. It decodes nothing.
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

class MuteStreamsAffected {
    companion object {
        /**
         * Widens the character's UTF-16 code to Long, so 'A' gives 65L.
         */
        fun i(value: Char): Long = value.code.toLong()
    }
}
