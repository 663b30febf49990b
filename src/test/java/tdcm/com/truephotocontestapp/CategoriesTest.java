/*
 * Walks one path through Home. Opening a year loads its categories into a pager of category pages,
 * and each page lists titles as separator rows with their types beneath. Swiping the year wheel
 * loads the neighbouring year, a year without categories hides the pager, and back returns to the
 * year list and removes the category pages.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tdcm.com.truephotocontestapp.Fragment.Fragment_LevelB_One;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Level_A;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestBase {

    @Test
    public void aYearShowsItsCategoriesAndTheWheelSwitchesYear() throws Exception {
        HomeActivity home = startHomeWithYears();
        ListView rows = openYear(home, 0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // By the time the rows are filled, the most recently shown dialog has been dismissed.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        assertEquals("Landscape", pager.getAdapter().getPageTitle(0));
        assertEquals("Street Life", pager.getAdapter().getPageTitle(1));
        // each title is a separator row followed by its types
        String[] texts = {"First Prize", "Colour", "Black and White", "Honourable Mention", "Colour", "Night"};
        assertEquals(texts.length, rows.getAdapter().getCount());
        for (int i = 0; i < texts.length; i++) {
            boolean separator = i == 0 || i == 3;
            // View type 1 marks separator rows and 0 marks type rows, so rows 0 and 3 take their
            // text from txtSection and the rest from txtItemTitle.
            assertEquals(separator ? 1 : 0, rows.getAdapter().getItemViewType(i));
            assertEquals(texts[i], rowText(rows, i, separator ? R.id.txtSection : R.id.txtItemTitle));
        }

        View wheel = home.findViewById(R.id.yearPicker);
        swipeToNextYear(wheel);
        // The wheel's change reloads asynchronously, so the test waits on the first page title
        // instead of reading it right after the swipe.
        waitUntil(() -> "ธรรมชาติ".equals(pager.getAdapter().getPageTitle(0)));
        assertEquals(1, pager.getAdapter().getCount());
        // The page is looked up again because the pager's content was replaced; on this year's
        // only page, row 2 is a separator.
        assertEquals("Honourable Mention", rowText(categoryPage(home), 2, R.id.txtSection));

        // 2558 has no categories
        swipeToNextYear(wheel);
        View levelB = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Child 2 of the year screen's root is the view that stays visible in place of the pager
        // when a year has no categories.
        assertEquals(View.VISIBLE, ((ViewGroup) levelB).getChildAt(2).getVisibility());
        assertEquals(View.GONE, pager.getVisibility());

        home.onBackPressed();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Level_A);
        // the category pages went with their year screen
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof Fragment_LevelB_One);
        }
    }

    /**
     * A press at x 250 and a release at x 50 on the same row, 50 ms apart, with no move events
     * between, is a 200-pixel leftward swipe. The test relies on the wheel reading it as one step
     * forward.
     */
    private static void swipeToNextYear(View wheel) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 20, 0));
    }
}
