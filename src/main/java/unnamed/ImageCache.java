package unnamed;

/**
 * Placeholder for a scene's cached images; GameScreen holds one and clears it on reset.
 */
final class ImageCache {
}
