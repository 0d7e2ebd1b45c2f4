package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The branches the social jobs rest on: a refused token, a stale token, the redirects HttpUtil
 * follows and the bodies it takes.
 */
@RunWith(EmulatorRunner.class)
public class SocialRulesTest {

    @Test
    public void refusedTokenAndStaleToken() throws Exception {
        Process service = Emu.startSocialService(new File("target/social-rules.log"));
        try {
            FacebookShare social = FacebookShare.getInstance();
            // Before any sign-in the request carries no id of the game's, and the service refuses it.
            assertFalse(social.requestToken());
            assertFalse(social.hasToken());

            // The token field is declared on AuthSession, so the reflective lookup names that
            // class while writing into the FacebookShare instance.
            Emu.set(social, AuthSession.class, "token", "access_token=stale");
            assertFalse(social.postFeed("hello", null, null, null, null, null, null));
            assertEquals(400, HttpUtil.getLastResponseCode());
            assertFalse("a refused post clears the token", social.hasToken());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void redirectsAreFollowed() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        final ServerSocket server = new ServerSocket(0);
        final String base = "http://127.0.0.1:" + server.getLocalPort();
        Thread t = new Thread() {
            public void run() {
                try {
                    // The loop ends when server.close in the finally makes accept throw; the empty
                    // catch absorbs that.
                    for (;;) {
                        answer(server.accept(), base);
                    }
                } catch (Exception e) {
                }
            }
        };
        t.start();
        try {
            assertEquals("arrived", HttpUtil.post(base + "/moved", "a=1"));
            assertEquals("arrived", HttpUtil.post(base + "/refresh", "a=1"));
            // After the refresh, the recorded code is the final page's 200.
            assertEquals(200, HttpUtil.getLastResponseCode());
            assertEquals("a relative target", "arrived", HttpUtil.post(base + "/relative", "a=1"));
            assertNull("a body cut short is a failure", HttpUtil.post(base + "/cut", "a=1"));
        } finally {
            server.close();
        }
    }

    /**
     * /moved answers 302 to /page, /refresh a zero-delay meta refresh to /page, /relative one to
     * "page"; /cut closes after part of its body.
     */
    private static void answer(Socket socket, String base) throws Exception {
        InputStream in = socket.getInputStream();
        StringBuffer request = new StringBuffer();
        int c;
        // Reads one byte at a time until the blank line that ends the headers, or until the stream
        // ends.
        while (request.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0) {
            request.append((char) c);
        }
        // "Content-Length: " is 16 characters, so the value runs from there to the next carriage
        // return. The body is then read off before the reply and the close.
        int length = request.indexOf("Content-Length: ");
        if (length > 0) {
            int n = Integer.parseInt(request.substring(length + 16, request.indexOf("\r", length)).trim());
            for (int i = 0; i < n; i++) {
                in.read();
            }
        }
        String response;
        if (request.toString().startsWith("POST /moved")) {
            response = "HTTP/1.0 302 Found\r\nLocation: " + base + "/page\r\nContent-Length: 0\r\n\r\n";
        } else if (request.toString().startsWith("POST /refresh")) {
            String body = "<meta http-equiv=\"refresh\" content=\"0;url=" + base + "/page\">";
            response = "HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body;
        } else if (request.toString().startsWith("POST /relative")) {
            // 48 is the length of the relative meta tag that follows.
            response = "HTTP/1.0 200 OK\r\nContent-Length: 48\r\n\r\n"
                    + "<meta http-equiv=\"refresh\" content=\"0;url=page\">";
        } else if (request.toString().startsWith("POST /cut")) {
            response = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\npart of it";
        } else {
            response = "HTTP/1.0 200 OK\r\nContent-Length: 7\r\n\r\narrived";
        }
        OutputStream out = socket.getOutputStream();
        out.write(response.getBytes("UTF-8"));
        out.flush();
        // Each connection serves a single request and then closes.
        socket.close();
    }
}
