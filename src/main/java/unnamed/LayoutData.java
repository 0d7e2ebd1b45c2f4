/*
 * Groups three static tables of fixed coordinates and counts. They are non-final mutable arrays,
 * so a write through any reference changes them for every reader.
 */
package unnamed;

/**
 * Fixed float and int tables. Each holePositions entry holds one to three (x, y) pairs. Each
 * spawnRows row holds five values.
 */
final class LayoutData {
	public static float[][][] holePositions = new float[][][]{{{6.0f, 5.5f}}, {{6.0f, 10.0f}}, {{6.0f, 3.0f}}, {{6.0f, 2.5f}}, {{11.0f, 2.0f}}, {{6.0f, 16.0f}}, {{4.0f, 7.0f}, {8.0f, 7.0f}}, {{4.0f, 10.5f}, {8.0f, 10.5f}}, {{2.0f, 2.0f}, {6.0f, 12.5f}, {10.0f, 2.0f}}, {{5.0f, 12.0f}, {7.0f, 15.0f}, {5.0f, 18.0f}}, {{1.0f, 3.0f}, {6.0f, 3.0f}, {11.0f, 3.0f}}, {{1.5f, 4.0f}, {5.5f, 4.0f}, {9.5f, 4.0f}}, {{6.0f, 11.5f}}, {{6.0f, 1.0f}}, {{6.0f, 5.0f}}, {{3.0f, 3.5f}}, {{2.0f, 16.0f}}, {{6.0f, 10.0f}}, {{6.0f, 11.0f}}, {{6.0f, 2.0f}}, {{6.0f, 5.0f}}, {{6.0f, 5.0f}}, {{6.0f, 8.0f}}, {{6.0f, 4.0f}}, {{6.0f, 2.0f}}};
	/**
	 * Six entries, each holding two (x, y) float pairs.
	 */
	static float[][][] moveBounds = new float[][][]{{{1.0f, 0.0f}, {11.0f, 0.0f}}, {{1.0f, 0.0f}, {11.0f, 0.0f}}, {{1.0f, 0.0f}, {11.0f, 0.0f}}, {{1.0f, 5.0f}, {11.0f, 7.5f}}, {{6.0f, 11.0f}, {2.0f, 3.0f}}, {{0.0f, 4.0f}, {0.0f, 14.0f}}};
	/**
	 * Five rows of equal length; like the other tables, its values are used as given.
	 */
	static int[][] spawnRows = new int[][]{{2, 2, 4, 4, 7}, {2, 2, 6, 7, 13}, {2, 3, 8, 9, 18}, {2, 3, 10, 14, 23}, {2, 3, 12, 4, 23}};
}
