/*
 * Round-trips a fixed greeting through a PhpCipher built with the no-argument constructor, logging
 * the Base64 envelope and then the decrypted text.
 */
package app.crypto;

import com.blankj.utilcode.util.LogUtils;

public class CipherDemo {
    public static void runDemo() {

        PhpCipher cipher = new PhpCipher(); //construct

        String encrypted = cipher.encrypt("hello world !!!".getBytes()); //encrypt
        LogUtils.d("encrypt" + encrypted);

        byte[] bytes = cipher.decrypt(encrypted); //decrypt
        LogUtils.d("decrypt" + new String(bytes));
    }
}
