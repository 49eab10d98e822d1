// Exists only so that the hidden-string code in TlsSocketFactory compiles: a plain pass-through of the
// character it is given. It decodes nothing.
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

class RttCallingMode {
    companion object {
        /**
         * Returns its argument unchanged for every character; no mapping is applied.
         */
        fun transform(value: Char): Char = value
    }
}
