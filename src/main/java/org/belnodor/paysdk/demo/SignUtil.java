package org.belnodor.paysdk.demo;

// Signing is not implemented; both methods return an empty string.
public class SignUtil {
	/**
	 * Returns an empty string for any input, including null.
	 */
	public static String rsaSign(String data) {
		return "";
	}

	public static String md5Sign(String data) {
		return "";
	}
}
