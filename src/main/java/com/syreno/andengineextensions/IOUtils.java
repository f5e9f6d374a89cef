/*
 * Reads an input stream to its end into memory and returns the bytes decoded as UTF-8 text.
 */
package com.syreno.andengineextensions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String convertStreamToString(final InputStream pInputStream) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		try {
			int read;
			while ((read = pInputStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			pInputStream.close();
		}
		// Decoding only after the whole stream is read keeps multi-byte characters that were split
		// across chunks intact.
		return out.toString("UTF-8");
	}

}
