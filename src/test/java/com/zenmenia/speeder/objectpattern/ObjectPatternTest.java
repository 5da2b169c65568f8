/*
 * Checks how ObjectPattern reads its text format and that the pattern files shipped with the app
 * fit their difficulty. The first two tests feed it text in memory: a START line sets the lane
 * count, each numbered line maps a row to its value, and END sets the length. The third test runs
 * under Robolectric to load the real resources through ObjectPatternHandler and the level arrays.
 */
package com.zenmenia.speeder.objectpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zenmenia.speeder.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ObjectPatternTest {

    private static ObjectPattern parse(String text) {
        return new ObjectPattern(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void aPatternReadsItsLanesRowsAndLength() {
        ObjectPattern pattern = parse("START:4\n3:1,0,2,0\n9:FINISH\nEND:40\n");
        assertEquals(4, pattern.getLanes());
        assertEquals(40, pattern.getLength());
        assertEquals("1,0,2,0", pattern.getUpdate(3));
        assertEquals("FINISH", pattern.getUpdate(9));
        // Row 4 has no line of its own, so the lookup falls back to NONE.
        assertEquals("NONE", pattern.getUpdate(4));
    }

    @Test
    public void aBadLineStopsTheLoadAndKeepsWhatCameBefore() {
        ObjectPattern pattern = parse("START:5\n2:0,1,0,0,0\nfive:1,1,1,1,1\n8:0,0,1,0,0\nEND:30\n");
        assertEquals(5, pattern.getLanes());
        assertEquals("0,1,0,0,0", pattern.getUpdate(2));
        // The non-numeric row "five" ends the load, so row 8 and the END line are never read and
        // the length stays 0.
        assertEquals("NONE", pattern.getUpdate(8));
        assertEquals(0, pattern.getLength());
    }

    private static void assertRowsFit(ObjectPattern pattern, int lanes) {
        assertEquals(lanes, pattern.getLanes());
        assertTrue(pattern.getLength() > 0);
        for (Map.Entry<Integer, String> row : pattern.getPattern().entrySet()) {
            assertTrue(row.getKey() < pattern.getLength());
            // FINISH rows carry no lanes. Any other row must hold one comma-separated value per
            // lane, so 4 lanes takes "1,0,2,0".
            assertTrue("FINISH".equals(row.getValue()) || row.getValue().split(",").length == lanes);
        }
    }

    @Test
    public void everyPatternAndLevelFitsItsDifficultysLanes() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // These three arrays are indexed by difficulty: 0 expects 6 lanes and 30 patterns, 1
        // expects 5 and 33, and 2 expects 4 and 30.
        int[] lanes = {6, 5, 4};
        int[] counts = {30, 33, 30};
        int[] levels = {R.array.easy_level, R.array.medium_level, R.array.hard_level};
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            ObjectPatternHandler handler = new ObjectPatternHandler(res, difficulty);
            assertEquals(counts[difficulty], handler.patterns.size());
            for (ObjectPattern pattern : handler.patterns) {
                assertRowsFit(pattern, lanes[difficulty]);
                // Handler patterns must never end a run. Each level file must contain a FINISH
                // row.
                assertTrue(!pattern.getPattern().containsValue("FINISH"));
            }
            TypedArray files = res.obtainTypedArray(levels[difficulty]);
            for (int i = 0; i < files.length(); i++) {
                ObjectPattern level = new ObjectPattern(res.openRawResource(files.getResourceId(i, 0)));
                assertRowsFit(level, lanes[difficulty]);
                assertTrue(level.getPattern().containsValue("FINISH"));
            }
        }
    }
}
