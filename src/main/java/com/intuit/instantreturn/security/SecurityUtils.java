package com.intuit.instantreturn.security;

import com.intuit.instantreturn.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SecurityUtils {
    
    private static final String KEY_FACTORY = "PBEWITHSHA-256AND256BITAES-CBC-BC";
    private static final int KEY_ITERATION_COUNT = 100;
    // placeholder salt
    private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
    
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    
    /**
     * Returns the current encryption cipher, and null if no cipher is set.
     * 
     * @return The baseline encryption cipher.
     */
    public static Cipher getEncryptionCipher() {
        return encryptCipher;
    }
    
    /**
     * Returns the current decryption cipher, and null if no cipher is set.
     * 
     * @return The baseline decryption cipher.
     */
    public static Cipher getDecryptionCipher() {
        return decryptCipher;
    }
    
    /**
     * Returns the salt value.
     */
    public static byte[] getSalt() {
        return salt;
    }
    
    /**
     * Creates a pair of ciphers from a provided password for both encryption
     * and decryption. The cipher to be used for persistence of
     * sensitive data.
     *
     * @return True if successful, false if not.
     */
    public static boolean createCipher(String password) {
        boolean success = false;
        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, KEY_ITERATION_COUNT, 32);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_FACTORY);
            SecretKey key = keyFactory.generateSecret(pbeKeySpec);
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, KEY_ITERATION_COUNT);
            
            encryptCipher = Cipher.getInstance(KEY_FACTORY);
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
            
            decryptCipher = Cipher.getInstance(KEY_FACTORY);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);

            success = true;
        } catch (Exception e) {
            Log.d("InstantReturn", "createCiphers", e);
            encryptCipher = null;
            decryptCipher = null;
        }
        
        return success;
    }
    
    /**
     * Clears the lingering baseline encryption & decryption ciphers.
     */
    public static void clearCiphers() {
        decryptCipher = null;
        encryptCipher = null;
    }
    
}
