package filehost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Stand-in for the remote file host that the More apps screen reads (its yes/no flag, the
 * promoted-app lists and their thumbnails), which these machines can't reach. Installed in the JVM
 * that runs the app, it answers every https address with the file kept under the served folder
 * at host/path (stubs/filehost/files by default), or 404 when there is no such file.
 */
public final class FileHost extends URLStreamHandler implements URLStreamHandlerFactory {
    private static final String ROOT = "filehost.root";

    /** Serves the files under root from now on; the first call in a JVM installs the host. */
    public static synchronized void install(File root) {
        boolean first = System.getProperty(ROOT) == null;
        System.setProperty(ROOT, root.getAbsolutePath());
        if (first) {
            URL.setURLStreamHandlerFactory(new FileHost());
        }
    }

    /** The files kept under stubs/ for the host's addresses. */
    public static File defaultRoot() {
        return new File(System.getProperty("stubs.dir", "stubs"), "filehost/files");
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL url) {
        return new Connection(url, new File(System.getProperty(ROOT), url.getHost() + url.getPath()));
    }

    private static final class Connection extends HttpURLConnection {
        private final File file;

        Connection(URL url, File file) {
            super(url);
            this.file = file;
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public int getResponseCode() {
            return file.isFile() ? HTTP_OK : HTTP_NOT_FOUND;
        }

        @Override
        public long getContentLengthLong() {
            return file.isFile() ? file.length() : -1;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (!file.isFile()) throw new FileNotFoundException(url.toString());
            return new FileInputStream(file);
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
