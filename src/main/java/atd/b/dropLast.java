// Exists only so that the hidden-string code in ProtocolErrorEventImpl compiles: the cursor that its
// string decoder advances. It decodes nothing.
package atd.b;

/**
 * Holds one mutable int, which ContentEncryptionKey.m reads from one instance and writes into
 * another.
 */
public final class dropLast {
    public int CipherOutputStream;
}
