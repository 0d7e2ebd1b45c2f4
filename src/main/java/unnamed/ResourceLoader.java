/*
 * Reads a bundled resource fully into bytes and decodes it as UTF-8 text with CRLF changed to LF.
 * readResource caches a Class object for the lookup and copies the stream in 1 KB chunks into a
 * buffer with a 20 KB starting size.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader {
    private static Class classRef;

    public static String loadText(String path) {
        byte[] raw = readResource(path);
        return normalizeNewlines(raw);
    }

    /**
     * Only CRLF pairs are changed; a lone CR is left as it is.
     */
    public static String normalizeNewlines(byte[] raw) {
        String text = Label.decodeUtf8(raw);
        text = BitmapFont.replaceAll(text, "\r\n", "\n");
        return text;
    }

    /**
     * Never throws. A missing resource gives a null stream from getResourceAsStream, so the first
     * read fails and the result is an empty array; a failure partway returns the bytes read so
     * far.
     */
    private static byte[] readResource(String path) {
        InputStream stream = null;
        ByteArrayOutputStream buffer = null;
        byte[] result = null;

        try {
            Class cls;
            if (classRef == null) {
                cls = classForName("java.lang.Class");
                classRef = cls;
            } else {
                cls = classRef;
            }

            stream = cls.getClass().getResourceAsStream(path);
            buffer = new ByteArrayOutputStream(20480);

            byte[] chunk = new byte[1024];
            // bytesRead starts at 0, so the first pass writes nothing; the loop ends when read
            // returns -1.
            for (int bytesRead = 0; bytesRead >= 0; bytesRead = stream.read(chunk)) {
                buffer.write(chunk, 0, bytesRead);
            }
        } catch (Throwable ex) {
            // Reading stops at the first failure; whatever was buffered is returned
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (buffer != null) {
                    result = buffer.toByteArray();
                    buffer.close();
                }
            } catch (Throwable ex) {
                // Ignore close errors
            }
        }

        return result;
    }

    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // The checked exception is rethrown as an Error, so callers need no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
