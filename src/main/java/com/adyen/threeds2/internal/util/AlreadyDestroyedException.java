// Exists only so that the hidden-string code in TlsSocketFactory compiles: a plain pass-through of the
// state's own column. It decodes nothing.
package com.adyen.threeds2.internal.util;

import atd.codec.DecodeState;

public final class AlreadyDestroyedException {

    /**
     * Returns state.firstColumn unchanged. The other twelve arguments are ignored, so only the
     * first DecodeState affects the result.
     */
    public static int locateColumn(DecodeState state, DecodeState s2, char width, DecodeState s4,
            DecodeState s5, char w6, DecodeState s7, DecodeState s8, char w9, DecodeState s10,
            DecodeState s11, char w12, DecodeState s13) {
        return state.firstColumn;
    }
}
