package ngd.p_0011.Utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

    /**
     * Reads the resource line by line, ending every line with '\n', including the last. Returns
     * null on a read error. The stream is closed either way.
     */
    public static String readTextFileFromRawResource(final Context context, final int resourceId) {
        // The reader decodes with the platform default charset.
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();
        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }

        return body.toString();
    }
}
