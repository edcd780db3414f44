package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipherUtil {

    public static final byte[] IV = "0000000000000000".getBytes();

    /**
     * @param isEncrypt true：加密，false：解密
     * @param input     输入字节数组
     * @param key       对称密钥
     * @return 加密时为十六进制字符串，解密时为明文，出错时为空串
     */
    public static String aesCrypt(boolean isEncrypt, byte[] input, String key) {
        String result = "";
        byte[] keys = key.getBytes();
        try {
            //创建AES秘钥
            SecretKeySpec keySpec = new SecretKeySpec(keys, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //初始化向量
            IvParameterSpec iv = new IvParameterSpec(IV);
            if (isEncrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);//初始化
                byte[] resultBytes = cipher.doFinal(input);// 加密
                result = toHex(resultBytes);//转换hex
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);//初始化
                byte[] decode = cipher.doFinal(input);//解密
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
            hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
