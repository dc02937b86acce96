package app.crypto;

import com.blankj.utilcode.util.LogUtils;

public class CipherDemo {
    public static void runDemo() {

        PhpCipher cipher = new PhpCipher(); //construct

        String b = cipher.encrypt("hello world !!!".getBytes()); //encrypt
        LogUtils.d(new Object[]{"encrypt" + b});

        byte[] bytes = cipher.decrypt(b); //decrypt
        LogUtils.d(new Object[]{"decrypt" + new String(bytes)});
    }
}
