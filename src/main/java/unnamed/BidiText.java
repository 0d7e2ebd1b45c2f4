/*
 * Reorders a string from logical to visual order for right-to-left display, following the steps of
 * the Unicode bidirectional algorithm with the paragraph level fixed at 1. reorder classifies each
 * char through charTypes, then resolves weak and neutral types and raises levels inside each run
 * of equal level. It then gets a permutation from computeVisualOrder and mirrors brackets that end
 * up at odd levels. All working arrays live on the single static instance, so calls are serialized
 * on the class lock and each call overwrites the previous call's state.
 */
package unnamed;

public final class BidiText {

	/**
	 * Type code per char for the current call; during reorder this is the same array object as
	 * classes, so every rewrite of classes also changes what computeVisualOrder reads here.
	 */
	private byte[] types;
	/**
	 * The cast makes the initial value -1, which is the value reorder's detection branch tests
	 * for; reorder assigns 1 before each use.
	 */
	private byte paragraphLevel = (byte) 255;
	private byte[] levels;
	/**
	 * Final level per char, where an odd level means right-to-left; both computeVisualOrder and
	 * the bracket mirroring read it.
	 */
	private byte[] resolvedLevels;
	private byte[] classes;
	private int length;
	/**
	 * Indexed by char value; reorder gives type 3 to any char at or beyond the table's length.
	 */
	private static final byte[] charTypes;
	private static BidiText instance;
	/**
	 * Class object cached by reorder and used as its inner lock.
	 */
	private static Class ownerClass;

	static {
		// Index in this list is the type code used by the numeric literals below, e.g. 0 L, 3 R, 8
		// EN, 9 ES, 10 ET, 12 CS, 17 WS, 18 ON.
		String[] strs = {"L", "LRE", "LRO", "R", "AL", "RLE", "RLO", "PDF", "EN", "ES", "ET", "AN", "CS", "NSM", "BN", "B", "S", "WS", "ON"};
		charTypes = new byte[]{18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 17, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18,
				18, 18, 18, 18, 18, 18, 18, 18, 17, 18, 18, 10, 10, 10, 18, 18, 18, 18, 18, 9, 12, 9, 12, 12, 8, 8, 8,
				8, 8, 8, 8, 8, 8, 8, 12, 18, 18, 18, 18, 18, 18, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 18, 18, 18, 18, 18, 18, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 18, 18, 18, 18, 18};
		instance = new BidiText();
	}

	/**
	 * runEnds holds the exclusive end of each line in ascending order; entry k of the result is
	 * the logical index shown at visual position k. Example: one line with levels [1,2,2,1]
	 * reverses 1..2 at level 2 to give [0,2,1,3], then reverses all at level 1 to give [3,1,2,0],
	 * so the two level-2 chars keep their order.
	 */
	private int[] computeVisualOrder(int[] runEnds) {
		BidiText bidi = this;
		byte[] levelArray = bidi.resolvedLevels;
		int runStart = 0;
		// trailing whitespace of each line takes the paragraph level
		for (int i = 0; i < runEnds.length; ++i) {
			// Walks back from the line end while the type is 17, resetting those levels to the
			// paragraph level, and stops at the first other type or at the line start.
			for (int e = runEnds[i]; --e >= runStart && bidi.types[e] == 17; levelArray[e] = bidi.paragraphLevel) {
			}
			runStart = runEnds[i];
		}
		runStart = 0;
		int[] reordering = new int[levelArray.length];
		for (int r = 0; r < runEnds.length; ++r) {
			int e = runEnds[r];
			byte[] runLevels = new byte[e - runStart];
			System.arraycopy(levelArray, runStart, runLevels, 0, runLevels.length);
			int count = runLevels.length;
			int[] ordering = new int[count];
			for (int k = 0; k < count; ++k) {
				ordering[k] = k;
			}
			byte maxLevel = 0;
			// The start value is above any level reached here, so only odd levels lower it; a line
			// with no odd level has an empty reversal loop and keeps logical order.
			byte minLevel = (byte) 63;
			for (int k = 0; k < count; ++k) {
				byte lev = runLevels[k];
				if (lev > maxLevel) {
					maxLevel = lev;
				}
				if ((lev & 1) != 0 && lev < minLevel) {
					minLevel = lev;
				}
			}
			// reverse every sequence at or above each level, highest level first
			for (int lev = maxLevel; lev >= minLevel; --lev) {
				for (int k = 0; k < count; ++k) {
					if (runLevels[k] >= lev) {
						int start = k;
						int limit;
						for (limit = k + 1; limit < count && runLevels[limit] >= lev; ++limit) {
						}
						for (int lo = start, end = limit - 1; lo < end; ++lo, --end) {
							int o1 = ordering[lo];
							ordering[lo] = ordering[end];
							ordering[end] = o1;
						}
						// Jumps past the sequence just reversed; limit is either count or a level
						// below lev, so the loop's increment skips nothing that needed reversing.
						k = limit;
					}
				}
			}
			for (int k = 0; k < ordering.length; ++k) {
				// Shifts the line-relative positions back to whole-text indices.
				reordering[runStart + k] = ordering[k] + runStart;
			}
			runStart = e;
		}
		return reordering;
	}

	/**
	 * Even levels map to 0 (left-to-right), odd levels to 3 (right-to-left).
	 */
	private static byte levelToType(int l) {
		return (l & 1) == 0 ? (byte) 0 : (byte) 3;
	}

	/**
	 * Returns the first index from pos up to max whose class is not in typeArray, or max if none;
	 * e.g. classes [10,10,8] with {10} from 0 returns 2.
	 */
	private int skipTypes(int pos, int max, byte[] typeArray) {
		--pos;
		label60:
		while (++pos < max) {
			byte type = classes[pos];
			for (int s = 0; s < typeArray.length; ++s) {
				if (type == typeArray[s]) {
					continue label60;
				}
			}
			return pos;
		}
		return max;
	}

	/**
	 * Overwrites classes over the half-open range start to end.
	 */
	private void fillTypes(int start, int end, byte r) {
		for (int k = start; k < end; ++k) {
			classes[k] = r;
		}
	}

	/**
	 * Static and synchronized because all state lives on the shared instance; every call treats
	 * the text as one right-to-left paragraph of one line.
	 */
	public static synchronized String reorder(String text) {
		byte tl = (byte) 1;
		byte[] types = new byte[text.length()];
		for (int i = 0; i < text.length(); ++i) {
			char ch = text.charAt(i);
			if (ch < charTypes.length) {
				types[i] = charTypes[ch];
			} else {
				types[i] = 3;
			}
		}
		BidiText bidi = instance;
		bidi.types = types;
		bidi.paragraphLevel = tl;
		Class cls;
		if (ownerClass == null) {
			cls = loadClass("unnamed.BidiText");
			ownerClass = cls;
		} else {
			cls = ownerClass;
		}
		// Reentrant second lock on the class loaded by name.
		synchronized (cls) {
			bidi.length = bidi.types.length;
			// From here classes aliases types, so the passes below rewrite the per-char types in
			// place.
			bidi.classes = bidi.types;
			if (bidi.paragraphLevel == -1) {
				int paraType = -1;
				for (int i = 0; i < bidi.length; ++i) {
					int type = bidi.classes[i];
					if (type == 0 || type == 3) {
						paraType = type;
						break;
					}
				}
				if (paraType == -1) {
					bidi.paragraphLevel = 0;
				} else {
					switch (paraType) {
						case 0:
							bidi.paragraphLevel = 0;
							break;
						default:
							bidi.paragraphLevel = 1;
					}
				}
			}
			// Every char starts at the paragraph level; the implicit step below only raises these
			// values.
			bidi.resolvedLevels = new byte[bidi.length];
			int from = 0;
			int to = bidi.length;
			byte fill = bidi.paragraphLevel;
			byte[] array = bidi.resolvedLevels;
			for (int i = from; i < to; ++i) {
				array[i] = fill;
			}
			byte[] types2 = bidi.classes;
			byte paraLevel = bidi.paragraphLevel;
			byte[] levels = new byte[types2.length];
			byte levx = paraLevel;
			for (int i = 0; i < levels.length; ++i) {
				levels[i] = levx;
			}
			bidi.levels = levels;
			for (int i = 0; i < bidi.length; ++i) {
				int level = bidi.levels[i] & 255;
				if ((level & 128) != 0) {
					level &= 127;
					bidi.classes[i] = levelToType(level);
				}
				bidi.resolvedLevels[i] = (byte) level;
			}
			int count = 0;
			for (int k = 0; k < bidi.length; ++k) {
				bidi.levels[count] = bidi.levels[k];
				bidi.classes[count] = bidi.classes[k];
				bidi.resolvedLevels[count] = bidi.resolvedLevels[k];
				++count;
			}
			bidi.length = count;
			byte prevDir = bidi.paragraphLevel;
			int runStart = 0;
			// Splits the text into maximal runs of equal level; because every level was set to the
			// paragraph level above, the whole text forms one run.
			while (runStart < bidi.length) {
				byte level = bidi.resolvedLevels[runStart];
				// Type assumed before the run's first char, from the higher of the previous run's
				// level and this one.
				byte runLevel = (byte) Math.max(prevDir, level);
				byte runType = levelToType(runLevel);
				int runEnd = runStart + 1;
				while (runEnd < bidi.length && bidi.resolvedLevels[runEnd] == level) {
					++runEnd;
				}
				// Type assumed after the run's last char, from the next run or else the paragraph
				// level.
				byte nextRun = runEnd < bidi.length ? bidi.resolvedLevels[runEnd] : bidi.paragraphLevel;
				byte nextLevel = (byte) Math.max(nextRun, level);
				byte nextType = levelToType(nextLevel);
				// a single separator between two numbers becomes a number
				for (int k = runStart + 1; k < runEnd - 1; ++k) {
					if (bidi.classes[k] == 9 || bidi.classes[k] == 12) {
						int prev = bidi.classes[k - 1];
						int succ = bidi.classes[k + 1];
						// For example classes [8,12,8] become [8,8,8]; a separator at the run's
						// first or last position is never examined.
						if (prev == 8 && succ == 8) {
							bidi.classes[k] = 8;
						}
					}
				}
				// terminators next to a number become numbers
				for (int k = runStart; k < runEnd; ++k) {
					if (bidi.classes[k] == 10) {
						int p = k;
						k = bidi.skipTypes(k, runEnd, new byte[]{10});
						// Example: classes [8,10,10] with p at 1 take 8 from the left neighbour
						// and fill positions 1 and 2 with 8; if the left side is not 8, the char
						// after the terminators or nextType decides.
						byte s = p == runStart ? runType : bidi.classes[p - 1];
						if (s != 8) {
							s = k == runEnd ? nextType : bidi.classes[k];
						}
						if (s == 8) {
							bidi.fillTypes(p, k, (byte) 8);
						}
					}
				}
				// remaining separators and terminators become neutral
				for (int k = runStart; k < runEnd; ++k) {
					if (bidi.classes[k] == 9 || bidi.classes[k] == 10 || bidi.classes[k] == 12) {
						bidi.classes[k] = 18;
					}
				}
				// numbers after left-to-right text become left-to-right
				for (int k = runStart; k < runEnd; ++k) {
					if (bidi.classes[k] == 8) {
						// Searches backward within the run for the nearest 0 or 3, falling back to
						// runType when none exists.
						byte s2 = runType;
						for (int m = k - 1; m >= runStart; --m) {
							byte t = bidi.classes[m];
							if (t == 0 || t == 3) {
								s2 = t;
								break;
							}
						}
						if (s2 == 0) {
							bidi.classes[k] = 0;
						}
					}
				}
				// neutrals take the surrounding direction, or the run's own
				for (int k = runStart; k < runEnd; ++k) {
					byte t = bidi.classes[k];
					if (t == 17 || t == 18) {
						int p = k;
						k = bidi.skipTypes(k, runEnd, new byte[]{17, 18});
						byte s2 = p == runStart ? runType : bidi.classes[p - 1];
						// A number beside the neutral stretch counts as right-to-left.
						if (s2 != 0 && s2 != 3 && s2 == 8) {
							s2 = (byte) 3;
						}
						byte s3 = k == runEnd ? nextType : bidi.classes[k];
						if (s3 != 0 && s3 != 3 && s3 == 8) {
							s3 = (byte) 3;
						}
						byte s4;
						if (s2 == s3) {
							s4 = s2;
						} else {
							// When the two sides disagree, the stretch takes the direction of the
							// run's own level.
							s4 = levelToType(level);
						}
						bidi.fillTypes(p, k, s4);
					}
				}
				// implicit levels
				if ((level & 1) == 0) {
					for (int k = runStart; k < runEnd; ++k) {
						byte t = bidi.classes[k];
						if (t != 0) {
							if (t == 3) {
								// At an even level, 3 rises by one and any other type except 0
								// rises by two, e.g. level 0 gives R 1 and EN 2; at an odd level,
								// each type except 3 rises by one, e.g. level 1 gives L 2.
								bidi.resolvedLevels[k]++;
							} else {
								bidi.resolvedLevels[k] += 2;
							}
						}
					}
				} else {
					for (int k = runStart; k < runEnd; ++k) {
						byte t = bidi.classes[k];
						if (t != 3) {
							bidi.resolvedLevels[k]++;
						}
					}
				}
				prevDir = level;
				runStart = runEnd;
			}
		}
		// length equals types.length at this point, so this copies each entry onto itself.
		int sourceIdx = bidi.length;
		int i = bidi.types.length;
		while (--i >= 0) {
			--sourceIdx;
			bidi.levels[i] = bidi.levels[sourceIdx];
			bidi.classes[i] = bidi.classes[sourceIdx];
			bidi.resolvedLevels[i] = bidi.resolvedLevels[sourceIdx];
		}
		// A -1 level takes the paragraph level at index 0, or else the previous char's level.
		if (bidi.resolvedLevels[0] == -1) {
			bidi.resolvedLevels[0] = bidi.paragraphLevel;
		}
		i = 1;
		while (i < bidi.types.length) {
			if (bidi.resolvedLevels[i] == -1) {
				bidi.resolvedLevels[i] = bidi.resolvedLevels[i - 1];
			}
			++i;
		}
		bidi.length = bidi.types.length;
		// The whole text is passed as a single line ending at its length.
		int[] reordering = BidiText.instance.computeVisualOrder(new int[]{types.length});
		StringBuffer visualStr = new StringBuffer(types.length);
		// mirror bracket characters in the visual order
		for (int k = 0; k < text.length(); ++k) {
			// Visual position k shows the logical char at reordering[k].
			char ch = text.charAt(reordering[k]);
			char replacement = ch;
			switch (ch) {
				case '(': {
					replacement = ')';
					break;
				}
				case ')': {
					replacement = '(';
					break;
				}
				case '[': {
					replacement = ']';
					break;
				}
				case ']': {
					replacement = '[';
					break;
				}
				case '{': {
					replacement = '}';
					break;
				}
				case '}': {
					replacement = '{';
					break;
				}
				case '<': {
					replacement = '>';
					break;
				}
				case '>': {
					replacement = '<';
					break;
				}
			}
			// Only a bracket at an odd (right-to-left) resolved level is swapped; brackets inside
			// left-to-right text keep their form.
			visualStr.append((bidi.resolvedLevels[reordering[k]] & 1) == 0 ? ch : replacement);
		}
		return visualStr.toString();
	}

	/**
	 * Wraps a missing class as NoClassDefFoundError, so callers see an Error instead of a checked
	 * exception.
	 */
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
