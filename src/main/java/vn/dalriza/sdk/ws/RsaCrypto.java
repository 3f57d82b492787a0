package vn.dalriza.sdk.ws;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA for the payment web service. Keys are Base64 text: public keys X.509, private keys PKCS#8,
 * as SETUP_SOFTWARE hands them out. Encryption is RSA/ECB/PKCS1Padding over blocks of at most
 * (key bytes - 11) bytes of the UTF-8 text, the cipher blocks joined and Base64-encoded; the
 * signature is SHA256withRSA, Base64. With urlEncode the Base64 text is also URL-encoded.
 */
public class RsaCrypto {

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA256withRSA";

    public static String sign(String data, String privateKey, boolean urlEncode) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initSign(privateKey(privateKey));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return output(signature.sign(), urlEncode);
    }

    public static String encrypt(String data, String publicKey, boolean urlEncode) throws Exception {
        return output(crypt(Cipher.ENCRYPT_MODE, publicKey(publicKey), data.getBytes(StandardCharsets.UTF_8)), urlEncode);
    }

    public static String encryptWithPublicKey(String data, String publicKey, boolean urlEncode) throws Exception {
        return encrypt(data, publicKey, urlEncode);
    }

    /**
     * Reverse of encrypt, with the private half of the key pair.
     */
    public static String decrypt(String base64, String privateKey) throws Exception {
        return new String(crypt(Cipher.DECRYPT_MODE, privateKey(privateKey), Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /**
     * Checks a signature made by sign with the private half of the key pair.
     */
    public static boolean verify(String data, String base64Signature, String publicKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initVerify(publicKey(publicKey));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getMimeDecoder().decode(base64Signature));
    }

    private static byte[] crypt(int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, key);
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }

    private static String output(byte[] bytes, boolean urlEncode) throws Exception {
        String text = Base64.getEncoder().encodeToString(bytes);
        return urlEncode ? URLEncoder.encode(text, "utf-8") : text;
    }

    private static PublicKey publicKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
    }

    private static PrivateKey privateKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
    }
}
