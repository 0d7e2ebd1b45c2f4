/*
 * Keeps a sign-in token for a remote service and saves it in record 1 of the store that
 * getStoreName names. Sign-in takes two steps: openSignInPage makes a random request id and passes
 * the service page URL to DisplayUtil.platformRequest, then requestToken posts that id to the same
 * base URL and keeps the returned access_token string. Subclasses supply the URLs and store name,
 * and they send authorised requests through callWithToken.
 */
package unnamed;

import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class AuthSession {

    private String requestId;
    private String token = "";
    private RecordStorage storage;

    public abstract String getServiceName();

    public abstract String getStoreName();

    protected abstract String getBaseUrl();

    /**
     * Loads the saved token. When the store is opened for the first time, openStorage writes the
     * current empty token before the read.
     */
    protected AuthSession() {
        openStorage();
        token = storage.readRecord(1);
        closeStorage();
    }

    public static boolean isSupportedDevice() {
        String platform = Platform.getPlatformName();
        boolean blocked = (platform.indexOf("Nokia628") != -1 || platform.indexOf("Nokia6131") != -1);
        return !blocked;
    }

    public final boolean openSignInPage() {
        boolean opened = true;
        // The id is a non-negative random number followed by the current milliseconds.
        // requestToken posts it, so this method must run first.
        requestId = Math.abs(new Random().nextLong()) + "" + System.currentTimeMillis();
        try {
            // Returns false when platformRequest returns true or when no connection is found, and
            // true otherwise.
            if (DisplayUtil.platformRequest(getBaseUrl() + "?id=" + requestId)) {
                opened = false;
            }
        } catch (ConnectionNotFoundException e) {
            opened = false;
        }
        return opened;
    }

    public final boolean requestToken() {
        String response = HttpUtil.post(getBaseUrl(), "get=token&id=" + requestId);
        // The whole response, such as access_token=abc, becomes the token, so callWithToken can
        // append it directly as a form field.
        if (response == null || !response.startsWith("access_token=")) {
            return false;
        } else {
            setToken(response);
            return true;
        }
    }

    public final void clearToken() {
        setToken("");
    }

    public final boolean hasToken() {
        return !token.equals("");
    }

    private void setToken(String token) {
        this.token = token;
        openStorage();
        saveToken();
        closeStorage();
    }

    protected final boolean callWithToken(String url, String postdata) {
        if (!hasToken()) {
            return false;
        } else {
            String response = HttpUtil.post(url, postdata + "&" + token);
            // Only a null response with status 400 clears the token, so hasToken is false until
            // the next sign-in.
            if (response == null && HttpUtil.getLastResponseCode() == 400) {
                setToken("");
            }
            return response != null;
        }
    }

    /**
     * buildParam("q", "x") gives "&q=x". A null or empty value gives "", so the field is left out.
     */
    protected static String buildParam(String key, String value) {
        if (value == null || value.equals("")) {
            return "";
        } else {
            return "&" + key + "=" + value;
        }
    }

    private void openStorage() {
        storage = RecordStorage.openStore(getStoreName(), 1);
        // recordCount is the count from before padding, so zero marks a new store whose record 1
        // must receive the current token.
        if (storage.recordCount <= 0) {
            saveToken();
        }
    }

    private void saveToken() {
        storage.writeRecord(1, token);
    }

    private void closeStorage() {
        storage.closeStore();
        storage = null;
    }
}
