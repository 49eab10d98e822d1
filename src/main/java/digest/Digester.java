package digest;

import java.security.NoSuchAlgorithmException;

/**
 * Source of byte arrays of a requested size.
 */
public interface Digester {

    /**
     *
     * @param size the number of bytes to create
     *
     * @return the created bytes
     *
     * @throws NoSuchAlgorithmException if the selected algorithm is not available
     */
    byte[] createBytes(int size) throws NoSuchAlgorithmException;
}
