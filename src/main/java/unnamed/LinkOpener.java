package unnamed;

/**
 * postFeed runs on its own thread when started, so the caller does not wait for it.
 */
final class LinkOpener extends Thread {
	private final String message;
	private final GameScreen2 owner;
	private final String picture;
	private final String name;
	private final String caption;
	private final String description;

	LinkOpener(GameScreen2 owner, String message, String picture, String name, String caption, String description) {
		this.owner = owner;
		this.message = message;
		this.picture = picture;
		this.name = name;
		this.caption = caption;
		this.description = description;
	}

	public final void run() {
		owner.social.postFeed(
				message, 
				picture, 
				"http://www.studio.example", 
				name, 
				caption, 
				description, 
				null);
	}
}
