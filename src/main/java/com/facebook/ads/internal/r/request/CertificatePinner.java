/*
 * Checks an HTTPS connection's server chain against pinned Base64 digests. One set holds digests
 * of whole certificates and the other holds digests of public keys. The first certificate matching
 * either set ends the check. If no certificate matches, CertificateException is thrown unchecked
 * through SneakyThrows.
 */
package com.facebook.ads.internal.r.request;

import android.os.Build;
import android.util.Base64;

import lombok.SneakyThrows;

import nativebridge.NativeBridge;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class CertificatePinner {
    /**
     * Base64.DEFAULT output ends with a line break, so stored pins must match that exact text.
     */
    @SneakyThrows
    private static String digest(byte[] bytes, String algorithm) {
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        messageDigest.reset();
        return Base64.encodeToString(messageDigest.digest(bytes), Base64.DEFAULT);
    }

    @SneakyThrows
    public static void verifyPins(HttpsURLConnection conn, Set<String> set, Set<String> publicKeyHashes) {
        // Pin checking is skipped on one specific API 15 release
        if ((Build.VERSION.SDK_INT != 15) || (!NativeBridge.decode("").equals(Build.VERSION.RELEASE))) {
            Certificate[] certs = conn.getServerCertificates();
            // For each certificate, the whole-certificate digest is tried before the key digest,
            // and a null set is skipped. An empty chain falls through to the exception.
            for (Certificate crt : certs) {
                X509Certificate xCrt = ((X509Certificate) crt);
                String crtHash = digest(xCrt.getEncoded(), NativeBridge.decode(""));
                if ((set != null) && (set.contains(crtHash)))
                    return;
                String pubkeyHash = digest(xCrt.getPublicKey().getEncoded(), NativeBridge.decode(""));
                if ((publicKeyHashes != null) && (publicKeyHashes.contains(pubkeyHash)))
                    return;
            }
            CertificateException exception = new CertificateException(NativeBridge.decode(""));
            throw exception;
        }
    }
}
