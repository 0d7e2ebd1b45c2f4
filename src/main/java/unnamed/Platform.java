package unnamed;

/**
 * Provides runtime tests for various MIDP platforms.
 */
public final class Platform
{
	public static final boolean hasNavigationKeys;
	public static final boolean isS60;
	public static final boolean isBlackBerry;

	private static String platformName;
	private static String deviceName;
	public static boolean bidiEnabled;

	static
	{
		// Reads the on-screen keypad attribute from the application properties.
		hasNavigationKeys = DisplayUtil.getAppProperty("Nokia-MIDlet-On-Screen-Keypad").indexOf(
				"navigationkeys") != -1;

		// True only for platforms whose property contains this exact S60 5.0 substring.
		isS60 = Platform.getPlatformProperty().indexOf("sw_platform=S60;sw_platform_version=5.0") != -1;
		isBlackBerry = Platform.getPlatformProperty().indexOf("BlackBerry") != -1;

		if (System.getProperty("com.nokia.memoryramfree") != null)
			;
		else
		if (System.getProperty("com.sonyericsson.java.platform") != null)
			;

		// Set unconditionally, so BitmapFont.drawString never calls BidiText.reorder.
		bidiEnabled = true;
	}

	/**
	 * Never returns null: a missing property becomes an empty string, so the indexOf tests simply
	 * fail.
	 */
	private static String getPlatformProperty()
	{
		String platform = System.getProperty("microedition.platform");
		return (platform == null) ? "" : platform;
	}

	/**
	 * Returns the 'microedition.platform' property up to the first slash.
	 */
	public static String getPlatformName()
	{
		// Computed once and cached; e.g. "Phone/1.0" becomes "Phone", and a name without a slash
		// is kept whole.
		if (Platform.platformName == null)
		{
			Platform.platformName = getPlatformProperty();
			int slash = Platform.platformName.indexOf("/");
			if (slash >= 0)
				Platform.platformName = Platform.platformName.substring(0, slash);
		}
		return Platform.platformName;
	}

	/**
	 * Returns the device vendor name, or "Mobile Phone" if it is not known.
	 */
	public static String getDeviceName()
	{
		// Cached after the first call. Vendors are tested in order, so the first match wins.
		if (Platform.deviceName == null)
		{
			String platform = getPlatformProperty();
			Platform.deviceName = "Mobile Phone";
			if (platform.indexOf("Nokia") >= 0)
				Platform.deviceName = "Nokia";
			else if (platform.indexOf("SonyEricsson") >= 0)
				Platform.deviceName = "Sony Ericsson";
			else if (platform.indexOf("SAMSUNG") >= 0)
				Platform.deviceName = "Samsung";
			else if (platform.indexOf("BlackBerry") >= 0)
				Platform.deviceName = "BlackBerry";
		}
		return Platform.deviceName;
	}

	/**
	 * Returns the 'microedition.locale' property, or an empty string if it is not set.
	 */
	public static String getLocale()
	{
		String locale = System.getProperty("microedition.locale");
		return (locale == null) ? "" : locale;
	}

	/**
	 * Puts a slash before and after the name, for example "en" becomes "/en/".
	 */
	public static String toResourcePath(String name)
	{
		return "/" + name + "/";
	}
}
