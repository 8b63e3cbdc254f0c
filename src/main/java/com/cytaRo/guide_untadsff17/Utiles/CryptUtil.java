/*
 * Turns Base64 text back into a UTF-8 string by AES decryption with a key built into the class.
 */
package com.cytaRo.guide_untadsff17.Utiles;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    private static final String KEY = "cytaRoGuideFF17k";

    // decrypts a stored string: Base64 text of its AES bytes.
    public static String getStrings(String encrypted) throws Exception {
        // The decoded bytes must form whole 16-byte blocks with valid padding; otherwise doFinal
        // throws, and the exception goes to the caller.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
