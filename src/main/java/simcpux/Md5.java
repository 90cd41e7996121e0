/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null if
 * MD5 is unavailable.
 */
package simcpux;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class Md5 {

	public static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The high nibble comes first and the mask drops sign extension. Byte -1 gives f
				// then f, and 0x0a gives 0 then a, so leading zeros are kept.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
