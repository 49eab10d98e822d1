/*
 * Wraps a platform SSLSocketFactory so that the sockets it hands out are limited to a fixed
 * protocol list. The constructor decodes a protocol name for SSLContext.getInstance, keeps that
 * context's socket factory as the delegate, and decodes a second string into the one-entry
 * enabledProtocols array. Every createSocket overload asks the delegate for a socket and passes it
 * through enableProtocols, which calls setEnabledProtocols only on SSLSocket instances. The
 * overload taking two InetAddresses reaches the delegate through dispatch and createAddressSocket.
 * Cipher suite queries go straight to the delegate.
 */
package com.adyen.threeds2.internal.api;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;

import atd.codec.DecodeState;

import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode;
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl;
import com.adyen.threeds2.internal.util.AlreadyDestroyedException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * lastDecodeIndex and decodeIndex are only read and written inside decode, while index and
     * lastIndex are shared by the socket methods; all four are static, so every instance and
     * thread updates the same values, each kept in 0..127 by the modulo 128.
     */
    private static int lastDecodeIndex;
    private static int decodeIndex = 1;
    private static int index = 1;
    /**
     * Never used directly; decode passes it through RttCallingMode.Companion.transform to get the
     * row width of the lookup table.
     */
    private static char encodedTableWidth = '\ufb0a';
    private static int lastIndex;
    /**
     * Lookup table for decode, whose entries are each passed through the same transform before any
     * lookup.
     */
    private static char[] decodeTable = {};
    /**
     * Socket factory from the SSLContext built in the constructor; it creates every socket this
     * class returns.
     */
    private final SSLSocketFactory delegate;
    /**
     * Protocol names applied to each SSLSocket; set once in the constructor and shared by all
     * sockets from this instance.
     */
    private final String[] enabledProtocols;

    /**
     * The three int arguments are ignored; only the argument array is forwarded.
     */
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        return createAddressSocket(args);
    }

    TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        int i = 3 - KeyEvent.getDeadChar(0, 0);
        byte b = (byte) (9 - Color.green(0));
        Object[] result = new Object[1];
        decode(i, b, "", result);
        // getInstance throws NoSuchAlgorithmException when the decoded protocol name is not
        // supported, and the constructor passes that on to its caller.
        SSLContext sslContext = SSLContext.getInstance(((String) result[0]).intern());
        // Passing null for key managers, trust managers and the random source makes JSSE use its
        // default implementations of each.
        sslContext.init(null, null, null);
        this.delegate = sslContext.getSocketFactory();
        int i3 = TextUtils.getOffsetAfter("", 0) + 7;
        byte b2 = (byte) (-1 - android.os.Process.getGidForName(""));
        String[] protocols = new String[1];
        Object[] result2 = new Object[1];
        decode(i3, b2, "", result2);
        protocols[0] = ((String) result2[0]).intern();
        // The array holds exactly one protocol, so setEnabledProtocols limits each SSL socket to
        // that one version.
        this.enabledProtocols = protocols;
    }

    /**
     * Takes a socket that is already created and returns that same object, so callers keep the
     * delegate's socket rather than a wrapper.
     */
    private Socket enableProtocols(Socket socket) {
        int i = index;
        int i2 = i + 77;
        lastIndex = i2 % 128;
        int i3 = i2 % 2;
        // Plain sockets from the delegate pass through unchanged, because only SSLSocket has
        // setEnabledProtocols.
        if (socket instanceof SSLSocket) {
            i += 87;
            lastIndex = i % 128;
            if (i % 2 != 0) {
                ((SSLSocket) socket).setEnabledProtocols(this.enabledProtocols);
                throw null;
            }
            ((SSLSocket) socket).setEnabledProtocols(this.enabledProtocols);
        }
        // Callers may pass the result on directly, since it is the argument itself.
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        int i = lastIndex + 37;
        index = i % 128;
        if (!(i % 2 != 0)) {
            this.delegate.getDefaultCipherSuites();
            throw null;
        }
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        int i = lastIndex + 117;
        index = i % 128;
        int i2 = i % 2;
        // No protocol filter is applied here, so the list may name suites that the enabled
        // protocol cannot use.
        String[] supportedCipherSuites = this.delegate.getSupportedCipherSuites();
        int i3 = index + 99;
        lastIndex = i3 % 128;
        int i4 = i3 % 2;
        return supportedCipherSuites;
    }

    @Override
    public final Socket createSocket() throws IOException {
        int i = lastIndex + 113;
        index = i % 128;
        Socket socket;
        if (!(i % 2 == 0)) {
            // A socket created with no arguments is not yet connected, so the protocol list is in
            // place before any handshake.
            socket = enableProtocols(this.delegate.createSocket());
        } else {
            socket = enableProtocols(this.delegate.createSocket());
            int i2 = 77 / 0;
        }
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket socket2;
        int i2 = lastIndex + 33;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            // Layers TLS over an existing connected socket; autoClose is passed through unchanged,
            // so it decides whether closing the TLS socket also closes the one underneath.
            socket2 = enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
        } else {
            socket2 = enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
            int i3 = 59 / 0;
        }
        int i5 = lastIndex + 111;
        index = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 22 / 0;
        }
        return socket2;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // Boxes the arguments into an array whose order createAddressSocket relies on: factory,
        // remote address, remote port, local address, local port.
        return (Socket) dispatch(new Object[]{this, address, port, localAddress, localPort}, 893806329, -893806329, port);
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        int i2 = index + 91;
        lastIndex = i2 % 128;
        if (i2 % 2 != 0) {
            enableProtocols(this.delegate.createSocket(host, port));
            throw null;
        }
        // The delegate connects to host and port before enableProtocols runs, so the restriction
        // is set after connecting but before the first read or write starts the handshake.
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        int i3 = index + 123;
        lastIndex = i3 % 128;
        int i4 = i3 % 2;
        // Binds locally to localAddress and localPort before connecting to host, then restricts
        // the protocols like every other overload.
        Socket enableProtocols = enableProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
        int i5 = lastIndex + 69;
        index = i5 % 128;
        int i6 = i5 % 2;
        return enableProtocols;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        int i3 = lastIndex + 27;
        index = i3 % 128;
        if (i3 % 2 == 0) {
            enableProtocols(this.delegate.createSocket(address, port));
            throw null;
        }
        Socket socket = enableProtocols(this.delegate.createSocket(address, port));
        int i5 = lastIndex + 49;
        index = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return socket;
    }

    // Arguments: the factory, remote address, remote port, local address, local port.
    private static Object createAddressSocket(Object[] args) {
        try {
            TlsSocketFactory factory = (TlsSocketFactory) args[0];
            InetAddress address = (InetAddress) args[1];
            // Ports arrive boxed as Integer from the array, so they are read through Number.
            int port = ((Number) args[2]).intValue();
            InetAddress localAddress = (InetAddress) args[3];
            int localPort = ((Number) args[4]).intValue();
            int i1 = index + 23;
            lastIndex = i1 % 128;
            if (i1 % 2 != 0) {
                factory.enableProtocols(factory.delegate.createSocket(address, port, localAddress, localPort));
                throw null;
            }
            // Delegates to the four-argument InetAddress overload of the wrapped factory and
            // applies the protocol list.
            Socket socket = factory.enableProtocols(factory.delegate.createSocket(address, port, localAddress, localPort));
            int i2 = lastIndex + 43;
            index = i2 % 128;
            if (i2 % 2 != 0) {
                return socket;
            }
            int i3 = 61 / 0;
            return socket;
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException from the delegate, is rethrown as the
            // same object so the caller of createSocket sees the original exception type.
            throw rethrow(thrown);
        }
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decode(int length, byte shift, String encoded, Object[] result) {
        // A null encoded string leaves chars null.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        DecodeState state = new DecodeState();
        char[] table = decodeTable;
        if (table != null) {
            int tableLength = table.length;
            char[] unmasked = new char[tableLength];
            int i1 = decodeIndex + 109;
            lastDecodeIndex = i1 % 128;
            int i2 = i1 % 2;
            int i3 = 0;
            while (i3 < tableLength) {
                int i4 = decodeIndex + 27;
                lastDecodeIndex = i4 % 128;
                if (i4 % 2 == 0) {
                    // Each table entry is run through the transform before any lookup, giving a
                    // table whose entries are the transformed versions of decodeTable.
                    unmasked[i3] = RttCallingMode.Companion.transform(table[i3]);
                    i3++;
                    continue;
                }
                unmasked[i3] = RttCallingMode.Companion.transform(table[i3]);
                i3 >>= 1;
            }
            table = unmasked;
        }
        char width = RttCallingMode.Companion.transform(encodedTableWidth);
        char[] decoded = new char[length];
        int end;
        // Pairs are decoded two characters at a time; an even length is covered wholly by pairs.
        if (length % 2 == 0) {
            end = length;
        } else {
            int i2 = decodeIndex + 93;
            lastDecodeIndex = i2 % 128;
            if (i2 % 2 != 0) {
                end = length + 3;
                decoded[end] = (char) (chars[end] / shift);
            } else {
                // For an odd length the last character is decoded alone by subtracting shift, and
                // the pair loop stops before it.
                end = length - 1;
                decoded[end] = (char) (chars[end] - shift);
            }
        }
        // At least two characters are needed to form a pair; shorter input skips straight to the
        // final XOR pass.
        if (end > 1) {
            int i2 = lastDecodeIndex + 35;
            decodeIndex = i2 % 128;
            int i3 = i2 % 2;
            state.position = 0;
            while (state.position < end) {
                state.firstChar = chars[state.position];
                state.secondChar = chars[state.position + 1];
                // Two identical characters are not looked up in the table; each is decoded by
                // subtracting shift.
                if (state.firstChar == state.secondChar) {
                    int i4 = lastDecodeIndex + 15;
                    decodeIndex = i4 % 128;
                    int i5 = i4 % 2;
                    decoded[state.position] = (char) (state.firstChar - shift);
                    decoded[state.position + 1] = (char) (state.secondChar - shift);
                } else if (AlreadyDestroyedException.locateColumn(state, state, width, state, state, width, state,
                        state, width, state, state, width, state) == state.secondColumn) {
                    // Both characters share a column.
                    int firstIndex = SecurityCheckerImpl.shiftedRowIndex(state, state, width, width, state, state,
                            width, width, state, width, state);
                    // Table positions are flattened as row times width plus column; with width 5,
                    // row 2 and column 3 give index 13.
                    int i4 = state.secondRow * width + state.secondColumn;
                    decoded[state.position] = table[firstIndex];
                    decoded[state.position + 1] = table[i4];
                } else if (state.firstRow != state.secondRow) {
                    // Rectangle case: each character takes the other's column.
                    int i4 = state.firstRow * width + state.secondColumn;
                    int i5 = state.secondRow * width + state.firstColumn;
                    decoded[state.position] = table[i4];
                    decoded[state.position + 1] = table[i5];
                } else {
                    // Same row: shift both columns back by one.
                    state.firstColumn = (state.firstColumn + width - 1) % width;
                    state.secondColumn = (state.secondColumn + width - 1) % width;
                    int i4 = state.firstRow * width + state.firstColumn;
                    int i5 = state.secondRow * width + state.secondColumn;
                    decoded[state.position] = table[i4];
                    decoded[state.position + 1] = table[i5];
                }
                state.position += 2;
                int i4 = lastDecodeIndex + 13;
                decodeIndex = i4 % 128;
                int i5 = i4 % 2;
            }
        }
        // The XOR runs over every position, including the odd last character, and only after the
        // table step, so table output and shifted characters are both masked.
        for (int i2 = 0; i2 < length; i2++) {
            decoded[i2] ^= 0x359a;
        }
        // The caller reads the decoded string from result[0].
        result[0] = new String(decoded);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a cast to Throwable, so any exception is thrown
        // unchanged without a throws clause; the RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
