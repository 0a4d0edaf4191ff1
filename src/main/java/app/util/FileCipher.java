/*
 * Turns a secret and salt into one AES key, then seals and opens strings and files under it. Call
 * init, setKeys or deriveKey before any other method: until then secretKey is null and every
 * cipher call fails with a NullPointerException. Text from encrypt is read back by decrypt or
 * verify. Files from encryptToFile are read back by decryptFileContent. Checked crypto and I/O
 * exceptions leave every method unchecked through rethrow.
 */
package app.util;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under a key derived (PBKDF2) from a secret and a salt: the sync password or the data
 * key's secret, salted with the account id. Strings become Base64 of the IV's length, the IV and
 * the ciphertext; files (images) Base64 of the IV and the ciphertext. A wrong key makes the
 * decrypting calls throw AEADBadTagException. The cipher part of app/util/AdCallbackHandler, moved.
 */
public final class FileCipher {
    // The derived key.
    private SecretKey secretKey;

    /**
     * init and setKeys do the same thing: each derives a key and replaces the current one.
     */
    public void init(String secret, String salt) {
        deriveKey(secret, salt);
    }

    public void setKeys(String secret, String salt) {
        deriveKey(secret, salt);
    }

    /** Returns when the text was encrypted under this key; throws AEADBadTagException if not. */
    public void verify(String encryptedMessage) {
        // The plaintext is thrown away; only whether decrypt throws matters here.
        decrypt(encryptedMessage);
    }

    /** The bytes of a file that encryptToFile wrote (its text is Base64 of the IV and ciphertext). */
    public byte[] decryptFileContent(String encryptedContent) {
        try {
            // Unlike decrypt, this expects no length prefix: the first 12 decoded bytes are the IV
            // and the rest are ciphertext followed by the 16-byte tag. For example, 100 decoded
            // bytes give 88 bytes to decrypt and 72 bytes of plaintext.
            byte[] data = Base64.decode(encryptedContent, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(this.secretKey.getEncoded(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, data, 0, 12));
            return cipher.doFinal(data, 12, data.length - 12);
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    public String decrypt(String encryptedMessage){
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(Base64.decode(encryptedMessage, Base64.DEFAULT));
            // ByteBuffer reads the 4-byte prefix big-endian, the same order encrypt writes it in.
            int ivLength = byteBuffer.getInt();
            // IV lengths 12 through 15 are accepted. encrypt always writes 12.
            if(ivLength < 12 || ivLength >= 16) {
                throw new IllegalArgumentException("invalid IV length");
            }
            byte[] iv = new byte[ivLength];
            byteBuffer.get(iv);
            // Everything after the IV is the ciphertext with the GCM tag at its end.
            byte[] cipherText = new byte[byteBuffer.remaining()];
            byteBuffer.get(cipherText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(this.secretKey.getEncoded(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    public String encrypt(String plainTextMessage){
        try {
            byte[] bytes = plainTextMessage.getBytes(StandardCharsets.UTF_8);
            // Each call draws a new random IV, because GCM must never reuse an IV under the same
            // key.
            byte[] iv = new byte[12];
            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(this.secretKey.getEncoded(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(bytes);
            // For a 5-byte plaintext, doFinal returns 21 bytes (5 plus the 16-byte tag), so the
            // buffer is 4 + 12 + 21 = 37 bytes.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 + iv.length + cipherText.length);
            byteBuffer.putInt(iv.length);
            byteBuffer.put(iv);
            byteBuffer.put(cipherText);
            byte[] cipherMessage = byteBuffer.array();
            return Base64.encodeToString(cipherMessage, Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    public void encryptToFile(FileInputStream inputStream, String tempFilePath) {
        try {
            byte[] iv = new byte[12];
            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(this.secretKey.getEncoded(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
            File tempFile = new File(tempFilePath);
            // Any existing file at the path is replaced.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            ByteBuffer ivBuffer = ByteBuffer.allocate(iv.length);
            ivBuffer.put(iv);
            byte[] ivBufferArray = ivBuffer.array();
            FileOutputStream tempOutputStream = new FileOutputStream(tempFile);
            Base64OutputStream base64OutputStream = new Base64OutputStream(tempOutputStream, Base64.DEFAULT);
            // The IV goes through the Base64 stream before the cipher stream is attached, so it is
            // stored unencrypted at the start of the decoded bytes. This matches the 12-byte
            // offset that decryptFileContent reads.
            base64OutputStream.write(ivBufferArray);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(base64OutputStream, cipher);
            byte[] bytes = new byte[4096];
            while(true) {
                int bytesRead = inputStream.read(bytes);
                if (bytesRead == -1) {
                    inputStream.close();
                    // Closing the cipher stream runs doFinal, which writes the tag. It also closes
                    // the Base64 stream, which writes its final padding, and then the file.
                    // Without this, the file could not be decrypted.
                    cipherOutputStream.flush();
                    cipherOutputStream.close();
                    return;
                }

                cipherOutputStream.write(bytes, 0, bytesRead);
            }
        } catch (GeneralSecurityException | IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * PBKDF2-HMAC-SHA1 with 1000 iterations gives a 256-bit key. The salt is the UTF-8 bytes of
     * saltString. The same secret and salt always yield the same key, so data written under one
     * derivation decrypts under another made from the same inputs.
     */
    public void deriveKey(String passwordString, String saltString) {
        try {
            char[] password = passwordString.toCharArray();
            byte[] salt = saltString.getBytes(StandardCharsets.UTF_8);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            int iterationCount = 1000;
            int keyLength = 256;
            this.secretKey = factory.generateSecret(new PBEKeySpec(password, salt, iterationCount, keyLength));
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(e)", although it never
        // returns.
        throw (T) thrown;
    }
}
