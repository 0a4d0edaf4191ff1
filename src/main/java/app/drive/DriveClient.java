package app.drive;

import com.google.api.services.drive.Drive;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveClient {

    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Drive drive;

    /**
     * The Drive server's root URL for Drive.Builder#setRootUrl: Google's unless the system property
     * drive.rootUrl names another (the Drive stand-in of stubs/drive on this machine).
     */
    public static String rootUrl() {
        return System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL);
    }

    public DriveClient(Drive drive)
    {
        this.drive = drive;
    }

    // Copies the input into the output and closes both streams; a read or write error is rethrown
    public static void copyStream(InputStream input, FileOutputStream output) throws java.io.IOException {
        try {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The loop stops at end of stream, when read returns -1.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();
                // The output is closed even when input is null.
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
