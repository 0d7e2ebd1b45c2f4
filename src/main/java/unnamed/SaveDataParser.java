/*
 * Applies parsed save elements to a GameScreen2. The game-id and version tags are skipped, level
 * (which also recomputes the page) and score are parsed, and levelCompleted is set on presence
 * alone. Other tags go to the optional Saveable.
 */
package unnamed;

final class SaveDataParser extends XmlHandler {
	private final Saveable extraHandler;
	private final GameScreen2 owner;

	SaveDataParser(GameScreen2 owner, Saveable saveable) {
		this.owner = owner;
		extraHandler = saveable;
	}

	public final void onElement(String tag, String data) {
		
		if (tag.equals(owner.getGameId()) || tag.equals("version")) {
			return;
		}
		
		if (tag.equals("level")) {
			owner.level = Integer.parseInt(data);
			owner.computePage();
		
		} else if (tag.equals("score")) {
			owner.score = Integer.parseInt(data);
		
		} else if (tag.equals("levelCompleted")) {
			owner.levelCompleted = true;
		
		} else {
			// If the Saveable throws, the load is marked failed and saveData emptied; the
			// exception is not rethrown.
			try {
				if (extraHandler != null) {
					extraHandler.load(tag, data);
				}
			} catch (Exception e) {
				GameScreen2.markLoadFailed(owner, false);
				owner.saveData = "";
			}
		}
	}
}
