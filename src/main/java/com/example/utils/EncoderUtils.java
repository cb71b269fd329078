/*
 * Encrypts strings with DES to lowercase hex and back, and offers MD5, random-string and
 * digit-substitution helpers. The static encrypt and decrypt share one instance holding an
 * encrypting and a decrypting Cipher built from the same key, with byteArr2HexStr and
 * hexStr2ByteArr converting between cipher bytes and hex text.
 */
package com.example.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncoderUtils {

	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	private EncoderUtils() {
		try {
			final Key key = getKey("CHANGEME".getBytes(StandardCharsets.UTF_8));

			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);

			decryptCipher = Cipher.getInstance("DES");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
		}
	}

	/**
	 * DES加密
	 * 
	 * @param data
	 *            待加密内容
	 * @return 加密后内容
	 */
	private byte[] encrypt(byte[] data) throws Exception {
		return encryptCipher.doFinal(data);
	}

	/**
	 * DES解密
	 * 
	 * @param data
	 *            待解密内容
	 * @return 解密后内容
	 */
	private byte[] decrypt(byte[] data) throws Exception {
		return decryptCipher.doFinal(data);
	}

	/**
	 * 利用MD5进行加密
	 * 
	 * @param str
	 *            待加密的字符串
	 * @return 加密后的字符串
	 */
	public static String getMD5(String str) {
		MessageDigest md5 = null;
		String newstr = "";

		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest positive and %032x restores leading zeros, so a successful
			// call gives exactly 32 lowercase hex digits; any exception, including a null str,
			// leaves the empty string.
			newstr = String.format("%032x", new BigInteger(1, md5.digest()));

		} catch (Exception e) {
		}
		return newstr;
	}

	/**
	 * 将字节数组转换为十六进制字符串
	 * 
	 */
	private static String byteArr2HexStr(byte[] arrB) throws Exception {
		int iLen = arrB.length;
		StringBuilder sb = new StringBuilder(iLen * 2);
		for (int i = 0; i < arrB.length; i++) {
			int intTmp = arrB[i];
			// Java bytes are signed, so adding 256 maps -1 to 255, written as "ff" with the
			// padding below.
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}

	private static byte[] hexStr2ByteArr(String strIn) throws Exception {
		byte[] arrB = strIn.getBytes(StandardCharsets.UTF_8);
		int iLen = arrB.length;

		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		byte[] arrOut = new byte[iLen / 2];
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			// Each pair of characters parses as one byte: "ff" gives 255, which the cast turns
			// back into -1; the input must have even length.
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	/**
	 * Copies at most 8 bytes and leaves the rest zero, so a 3-byte input yields a key ending in
	 * five zero bytes.
	 */
	private Key getKey(byte[] arrBTmp) throws Exception {
		// 创建一个空的8位字节数组（默认值为0）
		byte[] arrB = new byte[8];

		// 将原始字节数组转换为8位
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			arrB[i] = arrBTmp[i];
		}

		// 生成密钥
		Key key = new javax.crypto.spec.SecretKeySpec(arrB, "DES");

		return key;
	}

	private static EncoderUtils instance = new EncoderUtils();

	public static String encrypt(String password) throws Exception {
		byte[] result = instance.encrypt(password
				.getBytes(StandardCharsets.UTF_8));
		return byteArr2HexStr(result);
	}

	public static String decrypt(String password) throws Exception {
		byte[] decryResult = instance.decrypt(hexStr2ByteArr(password));
		return new String(decryResult);
	}

	public static String getRandom() {
		StringBuilder stringbl = new StringBuilder("");
		// Ten random UUIDs of 36 characters each give a 360-character string.
		for (int i = 0; i < 10; i++) {
			String uuid = UUID.randomUUID().toString();
			stringbl.append(uuid);
		}
		return stringbl.toString();
	}

	public static String customEncode(String pw) {
		int cbi = 0;
		String finalPwd = "";
		if (pw != null && !"".equals(pw)) {
			for (int i = 1; i <= pw.length(); i++) {
				// Adds the position modulo 10 to the character code, so position 12 adds 2; the
				// sum is then padded to three digits, keeping only the last three.
				cbi = pw.charAt(i - 1) + (i - 1 - (i - 1) / 10 * 10);
				finalPwd += ("000" + cbi).substring(("000" + cbi).length() - 3);
			}
		} else {
			return "";
		}
		char ekc_c;
		int caiocc = 0;
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= finalPwd.length(); i++) {
			caiocc = Integer.parseInt(finalPwd.charAt(i - 1) + "");
			// Digits 0 to 5 become 'A' to 'F' and 6 to 9 become '0' to '3'; for "A", code 65 gives
			// "065" and then "A0F".
			switch (caiocc + 1) {
			case 1:
				ekc_c = 'A';
				break;
			case 2:
				ekc_c = 'B';
				break;
			case 3:
				ekc_c = 'C';
				break;
			case 4:
				ekc_c = 'D';
				break;
			case 5:
				ekc_c = 'E';
				break;
			case 6:
				ekc_c = 'F';
				break;
			case 7:
				ekc_c = '0';
				break;
			case 8:
				ekc_c = '1';
				break;
			case 9:
				ekc_c = '2';
				break;
			case 10:
				ekc_c = '3';
				break;
			default:
				ekc_c = finalPwd.charAt(i - 1);
				break;
			}
			sb.append(ekc_c);
		}
		finalPwd = sb.toString();
		return finalPwd;
	}

}
