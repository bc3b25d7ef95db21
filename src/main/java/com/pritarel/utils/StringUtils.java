/*
 * String helpers: a null-or-empty test, removal of one occurrence of a search string from each
 * end, and reading a whole stream as UTF-8 text.
 */
package com.pritarel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtils {

	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}
	
	public static String trim(String source, String search) {
		String trimmedString = source;
		// Strips search at most once from the front and once from the back, e.g. trim("--a--",
		// "-") gives "-a-".
		if (source.startsWith(search)) {
			trimmedString = source.substring(search.length());
		}
		if (trimmedString.endsWith(search)) {
			trimmedString = trimmedString.substring(0, trimmedString.length() - search.length());
		}
		return trimmedString;
	}
	
	/** Reads data into a string from the given inputStream, or gives null when reading fails. */
	public static String convertStreamToString(InputStream is) {
		String chunk = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are rejoined with "\n" whatever their original ending was, and the result
				// is trimmed, so leading and trailing blank lines vanish.
				stringBuilder.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			chunk = stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chunk.trim();
		
	}
}
