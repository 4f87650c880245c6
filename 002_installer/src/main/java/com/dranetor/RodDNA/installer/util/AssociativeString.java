/*
 * Parses key=value pairs held in a string by wrapping it in a StringReader for the shared parser,
 * which clears the map first, so repeated calls give the same result.
 */
package com.dranetor.RodDNA.installer.util;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;

/** Used to extract a Hashmap from a string.
**/
public class AssociativeString extends AssociativeReader {
	String associativeString;

	public AssociativeString(String str) {
		this.associativeString = str;
	}

	public boolean parseAssociative(HashMap map) {
		Reader r = new StringReader(associativeString);
		return super.parseAssociativeReader(map, r);
	}
	
}
