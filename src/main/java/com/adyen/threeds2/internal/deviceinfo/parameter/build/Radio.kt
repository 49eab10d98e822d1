// Exists only so that the hidden-string code in ProtocolErrorEventImpl compiles: a plain pass-through
// of the value it is given. It decodes nothing.
package com.adyen.threeds2.internal.deviceinfo.parameter.build

class Radio {
    companion object {
        /**
         * Returns value unchanged; index, seed and key play no part in the result.
         */
        fun j(value: Long, index: Int, seed: Long, key: Char): Long = value
    }
}
