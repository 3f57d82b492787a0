/*
 * Replaces: the payment web service's key handling. Same scheme as the app's RsaCrypto: keys as
 * Base64 (public X.509, private PKCS#8), RSA/ECB/PKCS1Padding in blocks, Base64 output,
 * SHA256withRSA signatures; the pass_word check is HMAC-SHA1 (Base64) keyed by the app secret.
 */
package stubs.payment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class WalletCrypto {

    static String[] newKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        KeyPair kp = g.generateKeyPair();
        return new String[]{
                Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()),
                Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded())};
    }

    static String encrypt(String text, String publicKey) throws Exception {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, pub(publicKey), text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64, String privateKey) throws Exception {
        return new String(crypt(Cipher.DECRYPT_MODE, priv(privateKey), Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String sign(String text, String privateKey) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(priv(privateKey));
        s.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    static boolean verify(String text, String signature, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(pub(publicKey));
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    static String hmacSha1(String text, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes()));
    }

    private static byte[] crypt(int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }

    private static java.security.PublicKey pub(String b64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(b64)));
    }

    private static java.security.PrivateKey priv(String b64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(b64)));
    }
}
