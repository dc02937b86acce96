/*
 * Encrypts bytes under a fresh random 16-byte IV and wraps the IV, the ciphertext and an
 * HMAC-SHA256 hex tag in a Base64-encoded JSON envelope; decrypt reverses this. Data runs encrypt,
 * generateIv, runCipher, Envelope, and back through JSON parsing, verifyMac and runCipher, with
 * null returned at any failing step. The one secretKey field is both the cipher key and the HMAC
 * key.
 */
package app.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密后的数据以 JSON 存放并附带 HMAC-SHA256 校验，再做 Base64 编码
 */
public class PhpCipher {
	
	/**
	 * Read by runCipher and by every tag computation; it is public and mutable, so replacing it
	 * makes verifyMac reject envelopes tagged under the old key.
	 */
	public byte[] secretKey;
	public static final String EMPTY_PREFIX = "";
	public static final String EMPTY_SUFFIX = "";
	public static final String EMPTY_LABEL = "";

	public PhpCipher(byte[] key) {
		secretKey = key;
	}

	/**
	 * The key comes from Base64-decoding the three constants above, concatenated.
	 */
	public PhpCipher() {
		secretKey = fromBase64(EMPTY_PREFIX + EMPTY_SUFFIX + EMPTY_LABEL);
	}
	
	/**
	 * 加密
	 * @param originalBytes 原文
	 * @return 加密后的字符串，加密失败时为 null
	 */
	public String encrypt(byte[] originalBytes) {
		byte[] iv = generateIv();
		byte[] encryptedBytes = runCipher(Cipher.ENCRYPT_MODE, originalBytes, secretKey, iv);
		if (encryptedBytes == null) {
			return null;
		}
		Envelope envelope = new Envelope(iv, encryptedBytes);
		return envelope.toJson();
	}

	/**
	 * 解密
	 * @param encrypted 密文
	 * @return 解密后的字节数组
	 */
	public byte[] decrypt(String encrypted) {
		try {
			JSONObject json = new JSONObject(new String(Base64.decode(encrypted, Base64.URL_SAFE)));
			// The IV is read from the same JSON key that toJson writes it under, so the two must
			// stay in sync; a missing field throws JSONException and the method returns null.
			Envelope envelope = new Envelope(json.getString(""), json.getString("value"), json.getString("mac"));
			if (envelope.verifyMac()) {
				// Only reached once the tag matches; both stored strings are NO_WRAP Base64 and
				// are decoded back to raw bytes here.
				return runCipher(Cipher.DECRYPT_MODE, fromBase64(envelope.value), secretKey, fromBase64(envelope.iv));
			} else {
				Log.d("UpCipherUtilWithPHP", "decrypt: validMac false");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 进行加密解密
	 * @param mode 模式加密或解密
	 * @param originalBytes 原文
	 * @param secretKey 密钥
	 * @param iv 初始化向量
	 * @return 返回对应的密文或者原文
	 */
	private byte[] runCipher(int mode, byte[] originalBytes, byte[] secretKey, byte[] iv) {
		try {
			// One transformation string serves both modes, and the key spec is labelled with the
			// algorithm string the cipher reports.
			Cipher cipher = Cipher.getInstance(EMPTY_SUFFIX);
			SecretKeySpec key = new SecretKeySpec(secretKey, cipher.getAlgorithm());
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(mode, key, ivSpec);
			return cipher.doFinal(originalBytes);
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String toBase64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * base64 decode
	 */
	private byte[] fromBase64(String base64) {
		return Base64.decode(base64, Base64.NO_WRAP);
	}

	/**
	 * 生成初始化向量
	 */
	private byte[] generateIv() {
		SecureRandom r = new SecureRandom();
		// These 16 bytes serve both as the cipher IV and as the one-off comparison key in
		// verifyMac.
		byte[] bytes = new byte[16];
		r.nextBytes(bytes);
		return bytes;
	}

	private byte[] hmacSha256(byte[] value, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			SecretKeySpec signingKey = new SecretKeySpec(key, mac.getAlgorithm());
			mac.init(signingKey);
			return mac.doFinal(value);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String toHex(byte[] bytes) {
		// A null digest, which hmacSha256 returns on failure, becomes an empty string rather than
		// throwing.
		if (bytes == null) return "";

		StringBuilder builder = new StringBuilder(2 * bytes.length);

		for (byte aByte : bytes) {
			// Masking drops sign extension, so byte -1 gives 255 and prints as "ff"; values below
			// 16, for example 10, get a leading zero and print as "0a", so each byte is always two
			// hex digits.
			int v = aByte & 0xFF;
			if (v < 16) builder.append('0');
			builder.append(Integer.toHexString(v));
		}
		return builder.toString();
	}

	public class Envelope {
		public String iv;
		public String value;
		public String mac;

		public Envelope(byte[] iv, byte[] value) {
			this.iv = base64Of(PhpCipher.this, iv);
			this.value = base64Of(PhpCipher.this, value);
			// The tag covers the Base64 strings of iv then value concatenated, not the raw bytes,
			// so verifyMac must rebuild it from the same strings in the same order.
			byte[] macBytes = hmacOf(PhpCipher.this, (this.iv + this.value).getBytes(), keyOf(PhpCipher.this));
			this.mac = hexOf(PhpCipher.this, macBytes);
		}

		public Envelope(String iv, String value, String mac) {
			this.iv = iv;
			this.value = value;
			this.mac = mac;
		}

		public String toJson() {
			JSONObject obj = new JSONObject();
			try {
				obj.put("", iv);
				obj.put("value", value);
				obj.put("mac", mac);
				return Base64.encodeToString(obj.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		// 用随机密钥对两边的 mac 再做一次 HMAC 后比较
		public boolean verifyMac() {
			// A fresh random key is made on each call, and both the recomputed tag and the
			// received tag are rehashed under it; isEqual then compares two 32-byte digests rather
			// than the hex tags themselves.
			byte[] randomKey = newIvOf(PhpCipher.this);
			byte[] ownMac = hexOf(PhpCipher.this, hmacOf(PhpCipher.this, (this.iv + this.value).getBytes(), keyOf(PhpCipher.this))).getBytes();
			ownMac = hmacOf(PhpCipher.this, ownMac, randomKey);
			byte[] givenMac = hmacOf(PhpCipher.this, this.mac.getBytes(), randomKey);
			return MessageDigest.isEqual(ownMac, givenMac);
		}

	}

	/**
	 * Static forwarders that give Envelope this instance's key and private helpers.
	 */
	public static byte[] keyOf(PhpCipher phpCipher) {
		return phpCipher.secretKey;
	}

	public static byte[] hmacOf(PhpCipher phpCipher, byte[] bytes, byte[] key) {
		return phpCipher.hmacSha256(bytes, key);
	}

	public static byte[] newIvOf(PhpCipher phpCipher) {
		return phpCipher.generateIv();
	}

	public static String base64Of(PhpCipher phpCipher, byte[] bytes) {
		return phpCipher.toBase64(bytes);
	}

	public static String hexOf(PhpCipher phpCipher, byte[] bytes) {
		return phpCipher.toHex(bytes);
	}
}
