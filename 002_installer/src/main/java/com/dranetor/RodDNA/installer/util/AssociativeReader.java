package com.dranetor.RodDNA.installer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

public abstract class AssociativeReader {
	/**
	 * Stays -1 until some line lacks '=', and later parses do not reset it.
	 */
	private int errorLine = -1;

	protected boolean parseAssociativeReader(HashMap map, Reader reader) {
		String line;
		int lineNum = 0;
		// The map is emptied first, so after a failure it holds only the pairs from lines before
		// the bad one.
		map.clear();

		try {
			BufferedReader read = new BufferedReader(reader);
			line = "";
			boolean inComment = false;
			boolean justComment = false;
			int idx = -1;

			while ((line = read.readLine()) != null) {
				lineNum++;
				line = myTrim(line);
				if (line.length() == 0)
					continue;
				if ((idx = line.indexOf("//")) != -1)
					line = line.substring(0, idx);	// discard comment at end of line
				if ((idx = line.indexOf("#")) != -1)
					line = line.substring(0, idx);	// discard comment at end of line
				if ((idx = line.indexOf("/*")) != -1) {
					inComment = true;
					justComment = true;
					String rest = line.substring(idx + 2);
					line = line.substring(0, idx);	// discard comment at end of line
					// a /* ... */ that ends on this line keeps what follows it
					if ((idx = rest.indexOf("*/")) != -1) {
						inComment = false;
						line = line + rest.substring(idx + 2);
					}
				}
				if ((idx = line.indexOf("*/")) != -1) {	// close comment...
					inComment = false;
					line = line.substring(idx + 2);	// disregard first part
				}
				if (inComment && !justComment)
					continue;
				justComment = false;
				line = myTrim(line);
				if (line.length() == 0)
					continue;

				String key = "";
				String value = "";
				
				if ((idx = line.indexOf("=")) == -1) {
					errorLine	= lineNum;
					return false;	// Error!
				}
				
				// Splits at the first '=', so 'a = b=c' gives key 'a' and value 'b=c'; an empty
				// key or value is stored as it is.
				key 	= line.substring(0,idx);
				value = line.substring(idx + 1);
				key 	= myTrim(key);
				value = myTrim(value);
				
				put(map, key, value);
			}
			
			return true;
		} catch (IOException e) {
			// A read error ends the parse as a success, keeping the pairs read so far.
			return true;
		}
	}	
	
	public int getErrorLine() {
		return errorLine;
	}

	public void addPair(HashMap map, String key, String value) {
		map.put(key, value);
	}

	public void addPair(HashMap map, String key, String values[]) {
		map.put(key, values);
	}


	void put(HashMap map, String key, String value) {
		map.put(key, value);
	}
	
	/**
	 * Trims only spaces and tabs at both ends: for '  ab ', start ends one past 'a' (3) and end
	 * one before 'b' (2), so substring(2, 4) gives 'ab'.
	 */
	public static String myTrim(String orig) {
		int i = 0;
		int len = orig.length();
		if (len == 0)
			return orig;

		boolean allBlank = true;
		while (i < len) {
			char c = orig.charAt(i++);
			if (c != '\t' && c != ' ') {
				allBlank = false;
				break;
			}
		}
		// only blanks and tabs: nothing left after trimming
		if (allBlank)
			return "";
		int start = i;

         i = orig.length()-1;
		while (i >= 0) {
			char c = orig.charAt(i--);
			if (c != '\t' && c != ' ')
				break;
		}
		int end = i;

		return orig.substring(start - 1, end + 2);
	}
		
}
