package com.dalvatra.sinonimos.text;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

    /**
     * Checks an RSA SHA1 signature of the purchase data against the Base64 X.509 public key. Empty
     * input, a malformed key or signature, or a signature that does not match all give false.
     */
    public static boolean verifySignature(String base64PublicKey, String signedData, String signature) {
        if (StringUtils.isEmpty(base64PublicKey) || StringUtils.isEmpty(signedData) || StringUtils.isEmpty(signature)) {
            return false;
        }
        // Every failure below is reported as a failed check rather than thrown. This covers bad
        // Base64, a key that is not X.509 RSA and an unavailable algorithm.
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The data is hashed as its UTF-8 bytes, so it must be passed exactly as it was
            // signed, with no trimming or re-encoding.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
