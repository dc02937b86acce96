/*
 * Checks that leaving the three-page guide clears the stored "is_first" flag, finishes the guide,
 * and starts the next screen by intent action: the login action when no login is stored, the main
 * page action otherwise.
 */
package apache.rio.pets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import lib.app.base.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

    /**
     * Jumps to the last page without animation and idles, so the page listener updates
     * currentPosition before the last page's button is clicked. Returns the intent the guide
     * started.
     */
    private Intent finishGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        guide.viewPager.setCurrentItem(2, false);
        TestSupport.idle();
        assertEquals(2, guide.currentPosition);
        guide.findViewById(R.id.id_fragment_three_guide_btn).performClick();
        assertTrue(guide.isFinishing());
        assertFalse((Boolean) SpUtils.get(guide, "is_first", true));
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void lastPageOpensLoginWhenLoggedOut() {
        SpUtils.clearLogin();
        assertEquals("apache.rio.pets.loginaa", finishGuide().getAction());
    }

    @Test
    public void lastPageOpensMainWhenLoggedIn() {
        // Any stored login is enough here; the VIP flag is false and the nickname is null.
        TestSupport.storeLogin("t0k3n", false, "13800001111", null);
        assertEquals("apache.rio.pets.mainpage", finishGuide().getAction());
    }
}
