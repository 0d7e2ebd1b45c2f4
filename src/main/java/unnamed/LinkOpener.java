package unnamed;

/**
 * openLink runs on its own thread when started, so the caller does not wait for it.
 */
final class LinkOpener extends Thread {
	private final String displayText;
	private final GameScreen2 owner;
	private final String field1;
	private final String field2;
	private final String field3;
	private final String field4;

	LinkOpener(GameScreen2 owner, String text, String param2, String param3, String param4, String param5) {
		this.owner = owner;
		displayText = text;
		field1 = param2;
		field2 = param3;
		field3 = param4;
		field4 = param5;
	}

	public final void run() {
		owner.social.postFeed(
				displayText, 
				field1, 
				"http://www.studio.example", 
				field2, 
				field3, 
				field4, 
				null);
	}
}
