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
  
  public final String getClientId() { 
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
  public final boolean postFeed(String Message, String Picture, String Link, String Name, String Caption, String Description, String ActionPrompt) {     
    String obj = DisplayUtil.getAppProperty("Social-Feed-URL");
    if (obj.equals("")) {
      obj = "https://graph.facebook.com/me/feed";
    }
    Message = buildParam("message", Message);
    Message += buildParam("picture", Picture);
    Message += buildParam("link", Link);
    Message += buildParam("name", Name);
    Message += buildParam("caption", Caption);
    Message += buildParam("description", Description);
    Message += buildParam("actions", null);
    boolean isSent = callWithToken(obj, Message);  
    return isSent;
   } 
}
