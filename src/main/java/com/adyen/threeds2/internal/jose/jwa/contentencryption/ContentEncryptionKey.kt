// Exists only so that the hidden-string code in ProtocolErrorEventImpl compiles: it moves the decoder's
// cursor on by one, so that its loops end. It decodes nothing.
package com.adyen.threeds2.internal.jose.jwa.contentencryption

import atd.b.dropLast

class ContentEncryptionKey {
    companion object {
        fun m(from: dropLast, to: dropLast) {
            // Writes into to, not from: from's cursor plus one, so a cursor of 4 gives 5. Passing
            // the same object twice advances it in place.
            to.CipherOutputStream = from.CipherOutputStream + 1
        }
    }
}
