/*
 * Decrypts a Base64 string with Blowfish in CBC mode with PKCS5 padding, using a key from a string
 * literal and a constant IV, and returns the plaintext decoded in the platform default charset.
 */
package com.obtedor.videodownloader;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishDecryptor {

    public static String decrypt(String encryptedData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = Base64.decode(encryptedData, Base64.DEFAULT);

        SecretKeySpec secretKey = new SecretKeySpec("YOUR_BLOWFISH_KEY".getBytes(), "Blowfish");

        Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
        // Blowfish has an 8-byte block, so the IV must be exactly 8 bytes, as "abcdefgh" is.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(("abcdefgh").getBytes()));

        // Throws IllegalBlockSizeException when the decoded length is not a multiple of 8, and
        // BadPaddingException when the padding fails to check out.
        byte[] decryptedData = cipher.doFinal(data);
        return new String(decryptedData);
    }
}
