/*
 * Accepts a string only if it is non-null, not blank, made solely of visible ASCII with no spaces,
 * and at most 128 characters long.
 */
package garsatia.util;

import kotlin.text.StringsKt;

public final class InputValidator {

    public static final InputValidator INSTANCE = new InputValidator();
    private InputValidator() {}

    /**
     * The empty string is rejected only by the isBlank check, because the loop below returns true
     * when there are no characters.
     */
    public final boolean isValid(String value) {
        return value != null
                && !StringsKt.isBlank(value)
                && isAsciiPrintable(value)
                && value.length() <= 128;
    }

    private final boolean isAsciiPrintable(String value) {
        boolean result = true;

        // Does not stop at the first bad character. For "ab c" the space (32) turns result false,
        // and it stays false.
        for (int i = 0; i < value.length(); ++i) {
            char ch = value.charAt(i);

            // visible ASCII only, '!' through '~'
            result = result && (33 <= ch && ch < 127);
        }

        return result;
    }
}
