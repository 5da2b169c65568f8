/*
 * Collects parsed ObjectPattern instances in a list and hands out one of them, picked uniformly at
 * random, as the current pattern. Built from Resources, it opens a fixed set of raw resources for
 * the given difficulty and parses each into an ObjectPattern at once. Built from a single
 * ObjectPattern, the list holds only that one. The current pattern is shared state:
 * getCurrentPattern returns whatever the last newCurrentPattern call chose, so callers of the
 * Resources constructor must call newCurrentPattern before reading it.
 */
package com.zenmenia.speeder.objectpattern;

import android.content.res.Resources;

import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;

import java.util.Vector;

public class ObjectPatternHandler {
	/**
	 * Entries may repeat, and each copy is drawn with equal chance, so listing a resource twice
	 * doubles its odds; the same resource also yields separate ObjectPattern objects, each parsed
	 * on its own.
	 */
	Vector<ObjectPattern> patterns = new Vector<ObjectPattern>();
	/**
	 * Null after the Resources constructor until newCurrentPattern runs; set directly by the
	 * single-pattern constructor.
	 */
	ObjectPattern currentPattern;
	Resources res;

	public ObjectPatternHandler(Resources res, int difficulty) {			
		// Must be assigned before loadPatterns, which opens every resource through it.
		this.res = res;
		this.loadPatterns(difficulty);
	}
	
	public ObjectPatternHandler(ObjectPattern pattern) {
		this.currentPattern = pattern;
		// With one list entry, every later newCurrentPattern call selects this same pattern again.
		patterns.add(pattern);
	}

	/**
	 * Appends to the list rather than replacing it, so a second call adds another full set for
	 * that difficulty.
	 */
	public void loadPatterns(int difficulty) {

		// A difficulty matching no case adds nothing; with an empty list, newCurrentPattern
		// computes index 0 and elementAt(0) throws ArrayIndexOutOfBoundsException.
		switch (difficulty) {
		// Thirty entries: 01 to 11 appear twice each and the other eight once, so pattern6_01 is
		// drawn with chance 2/30 and pattern6_50 with 1/30.
		case Constants.EASY:
			// Each ObjectPattern constructor reads and closes its stream immediately, so every
			// file for this difficulty is parsed here, up front.
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_11)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_11)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_50)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_51)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_52)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_53)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_54)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_55)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_90)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern6_91)));
			
			break;

		// Thirty-three entries: 01 to 13 twice each, then 50 to 54 and 90, 91 once, giving each
		// repeated file chance 2/33 and each single one 1/33.
		case Constants.MEDIUM:
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_11)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_12)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_13)));
			
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_11)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_12)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_13)));

			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_50)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_51)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_52)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_53)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_54)));

			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_90)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern5_91)));
			break;

		// Thirty entries: 01 to 10 twice each, plus 50 to 53, 70 to 73, 90 and 91 once, so a
		// repeated file has chance 2/30 and the others 1/30.
		case Constants.HARD:
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_01)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_02)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_03)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_04)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_05)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_06)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_07)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_08)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_09)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_10)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_50)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_51)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_52)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_53)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_70)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_71)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_72)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_73)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_90)));
			patterns.add(new ObjectPattern(res.openRawResource(R.raw.pattern4_91)));
			break;
		}
	}

	public void newCurrentPattern() {
		// Math.random() lies in [0, 1), so scaling by size and truncating yields 0 to size-1; with
		// 30 patterns, 0.5 gives 15 and 0.999 gives 29.97, cast to 29.
		int index = (int) (Math.random()*patterns.size());
		// Only changes which list entry is current; elementAt returns the stored reference, so the
		// same parsed ObjectPattern is reused each time it is picked.
		this.currentPattern = patterns.elementAt(index);
	}
	
	/**
	 * @return the currentPattern
	 */
	public ObjectPattern getCurrentPattern() {
		// Returns null if the Resources constructor was used and newCurrentPattern has not yet
		// been called.
		return currentPattern;
	}
}
