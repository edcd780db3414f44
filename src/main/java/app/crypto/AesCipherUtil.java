/*
 * Encrypts or decrypts bytes with AES in CBC mode with PKCS5 padding. Encryption puts a fresh
 * random 16-byte IV in front of the ciphertext and returns the whole as lowercase hex. Decryption
 * expects raw bytes laid out as IV, then ciphertext. Any failure yields an empty string.
 */
package app.crypto;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipherUtil {

    public static final int IV_LENGTH = 16;

    /**
     * @param isEncrypt true：加密，false：解密
     * @param input     输入字节数组（解密时为随机 IV 后接密文）
     * @param key       对称密钥
     * @return 加密时为随机 IV 后接密文的十六进制字符串，解密时为明文，出错时为空串
     */
    public static String aesCrypt(boolean isEncrypt, byte[] input, String key) {
        String result = "";
        // The key bytes come from the platform default charset and must be 16, 24 or 32 bytes
        // long. Otherwise init throws and the result stays empty.
        byte[] keys = key.getBytes();
        try {
            //创建AES秘钥
            SecretKeySpec keySpec = new SecretKeySpec(keys, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (isEncrypt) {
                //随机初始化向量，放在密文前
                byte[] ivBytes = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(ivBytes);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));//初始化
                byte[] resultBytes = cipher.doFinal(input);// 加密
                // copyOf keeps the IV in the first 16 bytes and zero-fills the rest, which
                // arraycopy then fills. Example: 20 input bytes give 32 ciphertext bytes, for 48
                // bytes and 96 hex characters in total.
                byte[] ivAndCipher = Arrays.copyOf(ivBytes, IV_LENGTH + resultBytes.length);
                System.arraycopy(resultBytes, 0, ivAndCipher, IV_LENGTH, resultBytes.length);
                result = toHex(ivAndCipher);//转换hex
            } else {
                //初始化向量取自输入开头
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(input, 0, IV_LENGTH));//初始化
                // Input shorter than 16 bytes makes the IV spec throw, which ends in the empty
                // result. The plaintext is decoded with the platform default charset.
                byte[] decode = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);//解密
                result = new String(decode);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 字节数组转换16进制字符串
     *
     * @param bytes 输入字节数组
     * @return 十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        String hex;
        for (int b : bytes) {
            // Masking with 0xFF maps negative bytes into 0 to 255, so -1 becomes ff. A single
            // digit such as a gets a leading 0 and becomes 0a.
            hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
