package at.gv.bmf.bmf2go.tools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ZipStreams {

    private ZipStreams() {
    }

    /**
     * Copies the input to its end into the output; neither stream is closed.
     */
    static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
