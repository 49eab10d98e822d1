// Exists only so that the hidden-string code in TlsSocketFactory compiles: a plain pass-through of the
// state's own row. It decodes nothing.
package com.adyen.threeds2.internal.security.checker;

import atd.codec.DecodeState;

public final class SecurityCheckerImpl {

    /**
     * Returns state.firstRow unchanged. Every other state and char argument is ignored, so only
     * the first parameter affects the result.
     */
    public static int shiftedRowIndex(DecodeState state, DecodeState s2, char width, char w4,
            DecodeState s5, DecodeState s6, char w7, char w8, DecodeState s9, char w10, DecodeState s11) {
        return state.firstRow;
    }
}
