/*
 * Checks that every match is replaced, and that an empty search string is rejected with
 * IllegalArgumentException.
 */
package com.privimex.hee.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringReplaceTest {

	@Test
	public void replacesEveryOccurrence() {
		assertEquals("a+b++c", StringReplace.replace("a-b--c", "-", "+"));
	}

	@Test
	public void emptySearchStringThrows() {
		assertThrows(IllegalArgumentException.class, () -> StringReplace.replace("abc", "", "x"));
	}
}
