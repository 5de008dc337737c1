package com.intuit.instantreturn.security;

import android.content.Context;

import com.intuit.instantreturn.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SealedObject;

public class FileUtils {
    
    public static final String LOG_TAG = "InstantReturn";
    private static final Object lock = new Object();
    
    /**
     * Encrypts a given object using the specified java cipher and saves the
     * result to a file.
     * 
     * @param fileName The file name to which the object should be saved.
     * @param cipher The java cipher to use for encryption.
     * @param o The object to serialize and encrypt.
     * @return 0 if successful and -1 if not.
     */
    public static int saveSecrets(Context context, String fileName, Cipher cipher, Object o) {
        synchronized (lock) {
            if (cipher == null) return -1;
            ObjectOutputStream oos = null;
            try {
                SealedObject sealedObject = new SealedObject((Serializable)o, cipher);
    
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(sealedObject);
                fos.close();
                return 0;
            } catch (InvalidClassException e) {
                Log.e(LOG_TAG, "FileUtils.saveSecrets: invalid version of class", e);
                return -1;
            } catch (Exception e) {
                Log.e(LOG_TAG, "FileUtils.saveSecrets: could not write secrets file", e);
                return -1;
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {}
                }
            }
        }
    }
    
    /**
     * Loads an encoded object from the specified file and decodes it using the
     * current decryption cipher.
     * 
     * @param fileName The file name from which to load the object.
     * @return The object if read and decoded correctly, otherwise null.
     */
    public static Object loadSecrets(Context context, String fileName) throws IOException {
        synchronized (lock) {
            Object o = null;
            Cipher cipher = SecurityUtils.getDecryptionCipher();
            if (cipher == null) return o;
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = context.openFileInput(fileName);
                ois = new ObjectInputStream(fis);
                SealedObject sealedObject = (SealedObject) ois.readObject();
                o = sealedObject.getObject(cipher);
            } catch (StreamCorruptedException e) {
                Log.e(LOG_TAG, "FileUtils.loadSecrets: stream corrupted", e);
                return null;
            } catch (IllegalBlockSizeException e) {
                Log.e(LOG_TAG, "FileUtils.loadSecrets", e);
                return null;
            } catch (BadPaddingException e) {
                Log.e(LOG_TAG, "FileUtils.loadSecrets", e);
                return null;
            } catch (ClassNotFoundException e) {
                Log.e(LOG_TAG, "FileUtils.loadSecrets", e);
                return null;
            } catch (Exception e) {
                Log.e(LOG_TAG, "FileUtils.loadSecrets: stream corrupted", e);
                return null;
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {}
                } else if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {}
                }
            }
            return o;
        }
    }
    
    public static void removeSecrets(Context context, String fileName) {
        synchronized (lock) {
            boolean deleted = context.deleteFile(fileName);
            if (!deleted) {
                Log.e(LOG_TAG, "FileUtils.removeSecrets: Couldn't delete persisted file");
                // Try again
                context.deleteFile(fileName);
            }
        }
    }
    
}
