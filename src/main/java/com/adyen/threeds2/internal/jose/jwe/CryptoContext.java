/*
 * Seals and opens challenge messages as five-part JWE strings. The parts are the protected header,
 * an empty key part, the IV, the ciphertext and the GCM tag, each base64url-encoded without
 * padding. The header is built once from the key length and is bound to the ciphertext as
 * associated data, so a changed header makes decryption fail. Each encryption draws a fresh
 * 12-byte IV from the shared SecureRandom.
 */
package com.adyen.threeds2.internal.jose.jwe;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The protection of the challenge messages between the SDK and the ACS: JWE compact serialization
 * with the key that both share used directly ("dir") for AES GCM content encryption.
 */
public final class CryptoContext {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 16;

    private final SecretKey key;
    private final String protectedHeader;
    private final SecureRandom random = new SecureRandom();

    /**
     * @param key the AES key that the SDK and the ACS share (128, 192 or 256 bits).
     */
    public CryptoContext(final SecretKey key) {
        this.key = key;
        // The enc name follows the key size in bits: a 16-byte key gives A128GCM and a 32-byte key
        // gives A256GCM.
        final String header = "{\"alg\":\"dir\",\"enc\":\"A" + key.getEncoded().length * 8 + "GCM\"}";
        this.protectedHeader = encode(header.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encrypts a message into a JWE in compact serialization.
     */
    public String encrypt(final String plaintext) throws GeneralSecurityException {
        final byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH * 8, iv));
        cipher.updateAAD(protectedHeader.getBytes(StandardCharsets.US_ASCII));
        final byte[] sealed = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        // The GCM output is the ciphertext followed by the 16-byte tag. A 20-byte message
        // therefore seals to 36 bytes, split at byte 20.
        final int textLength = sealed.length - TAG_LENGTH;
        return protectedHeader + ".." + encode(iv) + "." + encode(Arrays.copyOf(sealed, textLength))
                + "." + encode(Arrays.copyOfRange(sealed, textLength, sealed.length));
    }

    /**
     * Decrypts a JWE in compact serialization that was protected with this key.
     */
    public String decrypt(final String jwe) throws GeneralSecurityException {
        // The -1 limit keeps empty parts, so the empty key part between the two dots still counts
        // and a well-formed JWE splits into five parts.
        final String[] parts = jwe.split("\\.", -1);
        if (parts.length != 5 || !parts[1].isEmpty()) {
            throw new GeneralSecurityException("Not a JWE with a direct key");
        }
        final Base64.Decoder decoder = Base64.getUrlDecoder();
        final byte[] text = decoder.decode(parts[3]);
        final byte[] tag = decoder.decode(parts[4]);
        // Puts the tag back after the ciphertext, which is the layout doFinal expects when
        // decrypting GCM.
        final byte[] sealed = Arrays.copyOf(text, text.length + tag.length);
        System.arraycopy(tag, 0, sealed, text.length, tag.length);
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH * 8, decoder.decode(parts[2])));
        // The received header is used as the associated data, so authentication fails if it
        // differs from the header used when sealing.
        cipher.updateAAD(parts[0].getBytes(StandardCharsets.US_ASCII));
        return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
    }

    private static String encode(final byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
