// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords for the trip to the core and for storage there: AES in CBC mode with a random
 * IV in front of the cipher text, the whole in Base64. Both sides use this class, so they share
 * its key.
 */
public final class Encryptor {
    private static final Encryptor INSTANCE = new Encryptor();
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key = new SecretKeySpec("asi-core-standin".getBytes(StandardCharsets.US_ASCII), "AES");
    private final SecureRandom random = new SecureRandom();

    private Encryptor() {
    }

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plainText) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
        System.arraycopy(cipherText, 0, all, IV_LENGTH, cipherText.length);
        return Base64.getEncoder().encodeToString(all);
    }

    public String decrypt(String encrypted) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] all = Base64.getDecoder().decode(encrypted);
        if (all.length <= IV_LENGTH) {
            throw new IllegalBlockSizeException("Encrypted text too short");
        }
        byte[] plainText = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(all, IV_LENGTH)).doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(plainText, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, byte[] iv) throws InvalidKeyException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
