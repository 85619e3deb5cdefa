/*
 * Encrypts a string with the cipher and key algorithm named by StringResolver, using the
 * password's bytes as the key, and returns the result as single-line Base64. A null password, a
 * password that is not 16 characters long, or any failure gives an empty string instead.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encryptAes(String password, String data) {
        if (password == null) {
            System.out.print(StringResolver.lookup(""));
            return "";
        }

        if (password.length() != 16) {
            System.out.print(StringResolver.lookup(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringResolver.lookup("")); // 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(), StringResolver.lookup(""))); // 初始化
            byte[] result = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            // A null data string also ends here, because getBytes throws inside the try.
            return "";
        }
    }
}
