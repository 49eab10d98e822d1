// Exists only so that the hidden-string code in TlsSocketFactory compiles: the state that its string
// decoder reads and writes. It decodes nothing.
package atd.codec;

/**
 * Plain mutable fields with no checks. SecurityCheckerImpl reads only firstRow, and
 * AlreadyDestroyedException reads only firstColumn.
 */
public final class DecodeState {
    public int position;
    public char firstChar;
    public char secondChar;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
