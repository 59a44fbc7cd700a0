/*
 * Fetches a text file over HTTP and returns its lines, each trimmed, in a Bundle. Callers check
 * "Result" first, since "versionInfo" is present only when it is "1". Connecting and each read
 * wait at most 5 seconds.
 */
package com.quatevo.util;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Network {
	/** The version file's lines as "versionInfo"; "Result" is "1", or "0" when it can't be read. */
	public static Bundle getSoftVersion(String url) {
		Bundle bundle = new Bundle();
		// Set before anything can fail, so any IOException, from URL parsing through reading,
		// leaves "0" and no "versionInfo".
		bundle.putString("Result", "0");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			ArrayList<String> lines = new ArrayList<String>();
			// Decoded as UTF-8 whatever charset the server declares. An error status such as 404
			// makes getInputStream throw, which also ends in "0".
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = reader.readLine()) != null;)
					lines.add(line.trim());
			}
			bundle.putStringArray("versionInfo", lines.toArray(new String[0]));
			bundle.putString("Result", "1");
		} catch (IOException e) {
			Log.w("Network", url, e);
		}
		return bundle;
	}
}
