/*
 * Sends HTTP GET or POST requests and returns the response body, either as UTF-8 text or as bytes.
 * It follows 302 responses and HTML meta refresh pages until it reaches a page that does not
 * redirect. Before each connection is opened, a scheme and an optional connection suffix are added
 * to the URL. Every failure is swallowed and gives null. The status code of the latest response is
 * kept in shared static state for callers to read afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.pki.CertificateException;

public final class HttpUtil {

    /**
     * The connection suffix added to each built URL; on BlackBerry it is filled once from the
     * helper class and then reused by later calls.
     */
    private static String apnSuffix = null;
    /**
     * Set by each fetch that gets a status, including each intermediate 302; a failure before any
     * status leaves the earlier value in place.
     */
    private static int lastResponseCode;

    private static String buildUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // On BlackBerry the connection suffix comes from an optional helper class
        if (Platform.isBlackBerry && apnSuffix == null) {
            // Any failure to load or create the helper leaves the suffix null, so the lookup runs
            // again on the next call.
            try {
                final ApnSource apn = (ApnSource)Class.forName("com.goome.io.APNBlackBerry").newInstance();
                if (apn != null) {
                    apnSuffix = apn.getSuffix();
                }
            } catch (NoClassDefFoundError e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            } catch (Throwable t) {
            }
        }
        if (apnSuffix != null) {
            url += apnSuffix;
            if (!Platform.isBlackBerry) {
                apnSuffix = null;
            }
        }
        return url;
    }

    public static String post(String url, String params) {
        return request(url, params, "POST");
    }

    /**
     * Each refresh hop replaces the URL and switches to a GET with empty parameters; a body with
     * no followable refresh, or a null body, ends the loop.
     */
    private static String request(String url, String params, String method) {
        String result;
        // Follows HTML meta refresh redirects with a GET request
        for (;;) {
            byte[] data = fetchBytes(url, params, method, null);
            result = (data != null) ? Label.decodeUtf8(data) : null;
            if (result != null) {
                final String str = "refresh\" content=\"0;url=";
                final int x = result.indexOf(str);
                // A refresh whose target has no closing double quote is not followed.
                if (x >= 0 && result.indexOf("\"", x + str.length()) >= 0) {
                    final int from = x + str.length();
                    String target = result.substring(from, result.indexOf("\"", from));
                    // A target without a scheme is resolved against the page that held it.
                    if (target.indexOf("://") < 0) {
                        int path = url.indexOf('/', url.indexOf("://") + 3);
                        if (path < 0) {
                            url += "/";
                            path = url.length() - 1;
                        }
                        target = (target.startsWith("/") ? url.substring(0, path)
                                : url.substring(0, url.lastIndexOf('/') + 1)) + target;
                    }
                    url = target;
                    method = "GET";
                    params = "";
                    new StringBuffer().append("refresh >>> ").append(url).toString();
                    continue;
                }
            }
            break;
        }
        return result;
    }

    /**
     * Opens one connection and returns the whole body on a 200 response, follows a 302 by calling
     * itself, and returns null for any other status or any exception. For GET the parameters go
     * into the query string with spaces turned into plus signs; for POST they are sent as a UTF-8
     * form body.
     */
    private static byte[] fetchBytes(String url, String params, String method, ApnSource apn) {
        HttpConnection connection = null;
        OutputStream output = null;
        InputStream input = null;
        ByteArrayOutputStream mem = null;
        byte[] result = null;
        try {
            if (method.equals("GET")) {
                // The question mark is added even when params is empty.
                url += "?";
                params = params.replace(' ', '+');
                url += params;
            }
            connection = (HttpConnection) Connector.open(buildUrl(url));
            connection.setRequestMethod(method);
            connection.setRequestProperty("Device", Platform.getPlatformName());
            if (method.equals("POST")) {
                final byte[] data = Label.encodeUtf8(params);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", "" + data.length);
                output = connection.openOutputStream();
                output.write(data);
            }
            lastResponseCode = connection.getResponseCode();
            switch (lastResponseCode) {
            case HttpConnection.HTTP_MOVED_TEMP:
                final String location = connection.getHeaderField("Location");
                // The output stream and connection are closed before recursing, so a chain of
                // redirects does not keep earlier connections open.
                if (output != null) {
                    output.close();
                }
                if (connection != null) {
                    connection.close();
                }
                new StringBuffer().append("moved temp >>> ").append(location).toString();
                result = fetchBytes(location, params, method, apn);
                break;
            case HttpConnection.HTTP_OK:
                if (apn != null) {
                    connection.getHeaderFieldInt("Content-Length", 1);
                }
                input = connection.openInputStream();
                mem = new ByteArrayOutputStream(20480);
                int size = 0;
                final byte[] buffer = new byte[1024];
                // The loop starts with size 0, so the first write is empty; it ends when read
                // returns -1 at the end of the stream.
                while (size >= 0) {
                    mem.write(buffer, 0, size);
                    size = input.read(buffer);
                }
                result = mem.toByteArray();
                break;
            default:
                // Other statuses throw here, which lands in the IOException catch below, so the
                // method returns null.
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }
        } catch (CertificateException ex) {
            new StringBuffer().append(url).append("\n").append(
                    ex.getCertificate().getIssuer()).toString();
        } catch (IOException ex) {
        } catch (SecurityException ex) {
        } catch (Throwable t) {
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
            } catch (Throwable t) {
            }
            // The body is taken only once it has been read to its end, so a read failure partway
            // through yields null.
            if (mem != null) {
                try {
                    mem.close();
                } catch (IOException ex) {
                }
            }
        }
        return result;
    }

    public static int getLastResponseCode() {
        return lastResponseCode;
    }

}
