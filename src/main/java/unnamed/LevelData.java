package unnamed;

/**
 * Switch regions of the levels: a type 6 brick and the rows and columns whose type 7 bricks it
 * switches.
 */
final class LevelData
{
	/**
	 * One region, filled in order from a six-value row of LEVELS.
	 */
	int switchRow, switchColumn, firstRow, lastRow;
	int firstColumn, lastColumn;

	static LevelData[] loadRegions(int levelNum)
	{
		// Returns null past the end of the table; a level with no rows gives an empty array rather
		// than null.
		if (levelNum >= LEVELS.length)
			return null;
		int[][] levelRegions = LEVELS[levelNum];
		if (levelRegions == null)
			return null;
		// New objects are built on every call, so callers may change them freely.
		final LevelData[] regions = new LevelData[levelRegions.length];
		for (int i = 0; i < regions.length; ++i)
		{
			final LevelData region = new LevelData();
			regions[i] = region;
			region.switchRow = levelRegions[i][0];
			region.switchColumn = levelRegions[i][1];
			region.firstRow = levelRegions[i][2];
			region.lastRow = levelRegions[i][3];
			region.firstColumn = levelRegions[i][4];
			region.lastColumn = levelRegions[i][5];
		}
		return regions;
	}

	/**
	 * Indexed by level number. Each row holds switchRow, switchColumn, firstRow, lastRow,
	 * firstColumn and lastColumn, in the order loadRegions reads them.
	 */
	private final static int[][][] LEVELS = new int[][][] {
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{},
			{
					{
							19, 2, 5, 12, 1, 4
					},
					{
							19, 9, 5, 12, 7, 10
					},
			},
			{
					{
							19, 0, 19, 19, 1, 11
					},
					{
							15, 11, 15, 15, 0, 10
					},
					{
							11, 0, 11, 11, 1, 11
					},
					{
							7, 11, 7, 7, 0, 10
					},
			},
			{
					{
							10, 3, 0, 9, 4, 5
					},
					{
							10, 8, 0, 9, 6, 7
					},
			},
			{
					{
							9, 2, 7, 11, 5, 5
					},
					{
							9, 8, 18, 18, 10, 11
					},
					{
							15, 8, 0, 6, 0, 5
					},
			},
			{
					{
							11, 1, 17, 17, 9, 10
					},
					{
							11, 10, 17, 17, 1, 2
					},
			},
			{
					{
							12, 8, 13, 15, 9, 11
					},
					{
							7, 8, 4, 6, 9, 11
					},
					{
							7, 3, 4, 6, 0, 2
					},
					{
							12, 3, 8, 15, 0, 7
					},
			},
			{},
			{},
			{},
			{
					{
							10, 0, 7, 10, 0, 11
					},
					{
							10, 11, 1, 4, 0, 11
					},
			},
			{
					{
							3, 11, 19, 21, 6, 8
					},
					{
							3, 0, 19, 21, 3, 5
					},
					{
							20, 4, 5, 16, 6, 9
					},
					{
							20, 7, 5, 16, 2, 5
					},
			},
			{
					{
							19, 0, 18, 18, 0, 5
					},
					{
							19, 11, 18, 18, 6, 11
					},
					{
							9, 3, 2, 15, 4, 4
					},
					{
							9, 8, 2, 15, 7, 7
					},
			},
	};
}
