package unnamed;

public final class FacebookShare extends AuthSession {
  private static FacebookShare instance;
  private static boolean firstRun = true;  

  private FacebookShare() {
  }
  
  /**
   * Created on the first call and shared by every later caller.
   */
  public static FacebookShare getInstance() {
    if(instance == null) {
      instance = new FacebookShare();
    }
    return instance;
  }
  
  public final String getServiceName() { 
    return "Facebook";
  }

  public final String getStoreName() { 
    return "facebook";
  }

  /**
   * The MIDlet property Social-Base-URL, when set, points the sign-in at another server.
   */
  public final String getBaseUrl() {
    String url = DisplayUtil.getAppProperty("Social-Base-URL");
    return url.equals("") ? "http://m.social-portal.example/play/social/facebook.oauth.eng.aspx" : url;
  }  
  
  /**
   * Returns true only on the first call while the program runs; the flag is static.
   */
  public static boolean consumeFirstRun() {
    if(firstRun) { 
      firstRun = false;
      return true;
    }
    return false;
  }

  /**
   * The fields are appended one after another into a single parameter string and posted to the
   * Graph API feed endpoint, or to the MIDlet property Social-Feed-URL when set, with the session
   * token. Whatever callWithToken returns is passed back.
   */
  public final boolean postFeed(String message, String picture, String link, String name, String caption, String description, String actionPrompt) {     
    String url = DisplayUtil.getAppProperty("Social-Feed-URL");
    if (url.equals("")) {
      url = "https://graph.facebook.com/me/feed";
    }
    message = buildParam("message", message);
    message += buildParam("picture", picture);
    message += buildParam("link", link);
    message += buildParam("name", name);
    message += buildParam("caption", caption);
    message += buildParam("description", description);
    message += buildParam("actions", null);
    return callWithToken(url, message);
   } 
}
