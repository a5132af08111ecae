/*
 * Stand-in for the iFlytek speech SDK (not available here): the parameter store of a session,
 * filled from "key=value,key=value" parameter strings.
 */
package com.iflytek.b;

import java.util.HashMap;

public class b implements Cloneable {

	private HashMap<String, String> values = new HashMap<String, String>();

	/** Parses a parameter string; pieces without "=" are skipped. */
	public void a(String params, c mode) {
		if (params == null) {
			return;
		}
		for (String pair : params.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}

	public boolean a(String key, boolean defaultValue) {
		String value = values.get(key);
		return value == null ? defaultValue : value.equals("true") || value.equals("1");
	}

	public int a(String key, int defaultValue) {
		try {
			return Integer.parseInt(values.get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The value of a key, or null. */
	public String b(String key) {
		return values.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public b clone() {
		try {
			b copy = (b) super.clone();
			copy.values = (HashMap<String, String>) values.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
