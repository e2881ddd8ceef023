/*
 * Encrypts and decrypts whole byte arrays in one call each, building a new Cipher from the given
 * key and IV every time, so the two methods share no state and may run on any thread.
 */
package com.norsator.istar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the platform's key and IV (read from the manifest by
 * DataCached.External_Parameters).
 */
public class AESHelper {

	public static String IvAES = "";
	public static String KeyAES = "";

	/**
	 * The key must be 16, 24 or 32 bytes and the IV 16, or init throws; with PKCS5 padding the
	 * output grows to the next 16-byte block, so 20 bytes give 32 and 16 bytes give 32.
	 */
	public static byte[] EncryptAES(byte[] iv, byte[] key, byte[] text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(text);
	}

	public static byte[] DecryptAES(byte[] iv, byte[] key, byte[] text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(text);
	}
}
