package app.crypto;

import e.c.a.b.d0;

public class CipherDemo {
    public static void runDemo() {

        PhpCipher cipher = new PhpCipher(); //construct

        String b = cipher.encrypt("hello world !!!".getBytes()); //encrypt
        d0.b(new Object[]{"encrypt" + b});

        byte[] bytes = cipher.decrypt(b); //decrypt
        d0.b(new Object[]{"decrypt" + new String(bytes)});
    }
}
