/*
 * Computes a message digest of a file's contents and renders bytes as lowercase hexadecimal. The
 * file is streamed in 1024-byte chunks into a MessageDigest whose algorithm name is decoded at
 * runtime. A missing file, an unknown algorithm or a read error is rethrown as a plain Exception
 * with a decoded message. Two hex encoders exist, and both give two characters per byte.
 */
package com.facebook.ads.internal.s.a;

import android.support.annotation.Nullable;

import nativebridge.NativeBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class i {
    @Nullable
    public static String a(File file) throws Exception {
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // The FileNotFoundException cause is dropped; only the decoded message survives.
            throw new Exception(NativeBridge.decode(""));
        }
        try {
            MessageDigest md = MessageDigest.getInstance(NativeBridge.decode(""));
            byte[] dataBytes = new byte[1024];
            int nread;
            // read returns -1 at end of stream; a 0 return is skipped by the nread > 0 guard and
            // the loop goes on.
            do {
                nread = is.read(dataBytes);
                if (nread > 0) {
                    md.update(dataBytes, 0, nread);
                }
            } while (nread != -1);
            // The finally block still closes the stream after this return.
            return b(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(NativeBridge.decode(""));
        } catch (IOException e) {
            throw new Exception(NativeBridge.decode(""));
        } finally {
            try {
                // Close errors are ignored, so they never replace the digest result or an
                // exception already thrown.
                is.close();
            } catch (IOException e) {
            }
        }
    }

    @Nullable
    public static final String a(String filename) throws Exception {
        return a(new File(filename));
    }

    // Lowercase hex, high nibble first.
    public static String a(byte[] rawData) {
        StringBuilder builder = new StringBuilder();
        for (byte b : rawData) {
            // Masking with 15 removes the sign extension of negative bytes, so byte -1 gives 'f'
            // twice.
            int nibble = (b >>> 4) & 15;
            for (int i = 0; i < 2; i++) {
                // Values 0..9 start from 48 ('0'), and 10..15 start from 97 - 10, so 10 becomes
                // 'a'.
                builder.append((char) (((nibble < 0 || nibble > 9) ? 97 - 10 : 48) + nibble));
                nibble = b & 15;
            }
        }
        return builder.toString();
    }

    private static String b(byte[] digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Adding 256 forces three hex digits so substring(1) keeps the leading zero; byte 5
            // gives 261, "105", then "05".
            builder.append(Integer.toString((b & 255) + 256, 16).substring(1));
        }
        return builder.toString();
    }
}
