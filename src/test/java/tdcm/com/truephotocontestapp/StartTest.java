/*
 * Checks how the app starts: the splash starts the music unless the saved soundstate is 0, and
 * after two seconds of main-looper time it starts Home and finishes itself. A Home built from that
 * intent must show Fragment_Level_A in its container and a drawer of five rows in a fixed order.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tdcm.com.truephotocontestapp.Fragment.Fragment_Level_A;
import tdcm.com.truephotocontestapp.Helper.Preference;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashPlaysMusicThenOpensHomeWithItsDrawer() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(music().isPlaying());

        // Advancing the looper by 2 seconds runs the splash's delayed start of Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Level_A);
        ListView drawer = (ListView) home.findViewById(R.id.gnd_drawer_list);
        String[] titles = {"Home", "Favorite", "Setting", "About Us", "Privacy Policy"};
        assertEquals(titles.length, drawer.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // getView without a view to reuse builds each row fresh, and its text is the drawer
            // title for that position.
            TextView row = (TextView) drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], row.getText().toString());
        }
    }

    @Test
    public void splashLeavesMusicOffWhenMuted() throws Exception {
        // Saving 0 before the splash is built is what mutes it; music() stays null, so no player
        // was created.
        Preference.getInstance(RuntimeEnvironment.getApplication()).edit().putInt("soundstate", 0).commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertNull(music());
    }
}
