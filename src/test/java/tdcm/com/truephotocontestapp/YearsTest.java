package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baoyz.widget.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YearsTest extends AppTestBase {

    @Test
    public void homeListsTheServersYearsAndAPullLoadsThemAgain() throws Exception {
        HomeActivity home = startHomeWithYears();
        ListView years = (ListView) home.findViewById(R.id.listView_LevelA);
        assertEquals(3, years.getAdapter().getCount());
        assertEquals("2556", rowText(years, 0, R.id.txtYearTitle));
        assertEquals("2558", rowText(years, 2, R.id.txtYearTitle));

        PullRefreshLayout pull = (PullRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        View indicator = pull.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // only the server's answer hides it again
        waitUntil(() -> indicator.getVisibility() == View.GONE);
        assertEquals(3, years.getAdapter().getCount());
    }
}
