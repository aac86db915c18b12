/*
 * Checks that an object encrypted with a password and a SecureRandom decrypts to an equal object.
 * It also checks that decrypting with another password fails.
 */
package com.privimex.hee.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ObjectEncryptionTest {

	/**
	 * Both passwords in this class are 16 ASCII bytes long.
	 */
	private static final byte[] PASSWORD = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

	@Test
	public void decryptsToEqualObject() throws Exception {
		ArrayList<String> object = new ArrayList<>(Arrays.asList("alice", "bob"));
		byte[] cipherText = ObjectEncryption.passwordEncryptObject(object, PASSWORD, new SecureRandom());
		assertEquals(object, ObjectEncryption.passwordDecryptObject(cipherText, PASSWORD));
	}

	@Test
	public void wrongPasswordThrows() throws Exception {
		byte[] cipherText = ObjectEncryption.passwordEncryptObject("secret", PASSWORD, new SecureRandom());
		byte[] wrong = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
		// A wrong password of the same length shows up as an IOException from
		// passwordDecryptObject.
		assertThrows(IOException.class, () -> ObjectEncryption.passwordDecryptObject(cipherText, wrong));
	}
}
