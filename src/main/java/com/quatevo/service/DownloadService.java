/*
 * Each start intent carries "downloadUrl" and "version". The file goes to the app's external files
 * folder under a name built from that version, so downloading the same version again overwrites
 * it. IntentService runs onHandleIntent on one worker thread, one intent at a time.
 */
package com.quatevo.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the new APK off the main thread, then opens the installer on it. */
public class DownloadService extends IntentService {
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File file = new File(getExternalFilesDir(null), "myindoor_" + intent.getStringExtra("version") + ".apk");
		try (InputStream in = new URL(intent.getStringExtra("downloadUrl")).openStream();
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// read blocks until it has at least one byte or returns -1 at the end, so > 0 stops
			// only at end of stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} catch (IOException e) {
			Log.e("DownloadService", "download", e);
			// On any I/O failure no installer opens, and a partly written file stays in place.
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// A Service has no task of its own, so starting an activity from it needs a new task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(install);
	}
}
