/*
 * Checks that the string app_name resolves through the generated R class, that its id has a fixed
 * value, and that a library's R class carries the same id.
 */
package com.belvinex.shejiao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-built resource table reaches the app through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appNameResolvesThroughGeneratedR() {
        assertEquals("社交", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(0x7f110033, R.string.app_name);
        assertEquals(q.rorbin.badgeview.R.string.app_name, R.string.app_name);
    }
}
