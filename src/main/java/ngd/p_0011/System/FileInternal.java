/*
 * Stores one string in a private file in the app's internal storage, named by myFilename. write
 * replaces the file's contents and read returns them with line breaks removed; both print and
 * swallow I/O errors.
 */
package ngd.p_0011.System;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileInternal {
	private String myData = "";
	private Context mContext = null;
	private String  myFilename = "tower_puzzle_00";

	public FileInternal(final Context activityContext) {
		mContext = activityContext;
	}

	public String read() {
		// Cleared on each call so reads never accumulate.
		myData = "";

		// file in the app's internal storage directory
		File aFile = new File(mContext.getFilesDir(), myFilename);
		try {
			final FileInputStream fis = new FileInputStream(aFile);
			final DataInputStream in = new DataInputStream(fis);
			final BufferedReader br = new BufferedReader(new InputStreamReader(
					in));
			String line;

			// Line terminators are dropped, so "a\nb" reads back as "ab".
			while ((line = br.readLine()) != null) {
				myData += line;
			}
			in.close();

		} catch (IOException e) {
			// A missing file throws FileNotFoundException, so read returns "".
			e.printStackTrace();
		}

		return myData;
	}

	public void write(String someMessage) {

		// MODE_PRIVATE this file can only be accessed by the calling
		// application (or all applications sharing the same user ID).
		FileOutputStream outputStream;
		try {
			// MODE_PRIVATE overwrites rather than appends.
			outputStream = mContext.openFileOutput(myFilename, Context.MODE_PRIVATE);
			outputStream.write(someMessage.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
