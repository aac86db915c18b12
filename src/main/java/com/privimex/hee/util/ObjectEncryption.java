/*
 * Encrypts a serializable object into bytes and back. passwordEncryptObject serializes the object
 * with ObjectOutputStream and hands the bytes to process to encrypt. passwordDecryptObject runs
 * process in reverse, then deserializes the result. The password bytes are the AES key itself, so
 * their length must be one AES accepts: 16, 24 or 32 bytes.
 */
package com.privimex.hee.util;

import com.privimex.util.ExceptionWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class ObjectEncryption {

	public static Object passwordDecryptObject(byte[] cipherText, byte[] password) throws IOException, ClassNotFoundException {
		byte[] plaintext = process(false, password, cipherText);
		ObjectInputStream myObjectReader = new ObjectInputStream(new ByteArrayInputStream(plaintext));
		return myObjectReader.readObject();
	}

	public static byte[] passwordEncryptObject(Object object, byte[] password, SecureRandom random) throws IOException {
		ByteArrayOutputStream objectByteStream = new ByteArrayOutputStream();
		ObjectOutputStream objectWriter = new ObjectOutputStream(objectByteStream);
		objectWriter.writeObject(object);
		objectWriter.close();
		byte[] objectBytes = objectByteStream.toByteArray();
		return process (true, password, objectBytes);
	}

	/**
	 * Runs AES in CBC mode with block padding; encrypt picks the direction. processBytes handles
	 * the leading input and doFinal writes the rest starting at outputLen. A padding failure on
	 * decryption comes back as a CryptoException wrapped in an IOException.
	 */
	private static byte[] process(boolean encrypt, byte[] password, byte[] input) throws IOException {
		AESFastEngine engine = new AESFastEngine();
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine));
		cipher.init(encrypt, new KeyParameter(password));

		byte[] output = new byte[cipher.getOutputSize(input.length)];
		int outputLen = cipher.processBytes(input, 0, input.length, output, 0);
		try {
			cipher.doFinal(output, outputLen);
		} catch (CryptoException ce) {
			throw ExceptionWrapper.wrapInIOException("Object encryption or decryption failure", ce);
		}
		return output;
	}
}
