package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import tdcm.com.truephotocontestapp.Fragment.Fragment_LevelB_One;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Level_B;
import tdcm.com.truephotocontestapp.Helper.Preference;

/**
 * Runs the app against the stand-in contest server (stubs/server), started once for the JVM and
 * reached as the app reaches its hosts: through http.proxyHost/http.proxyPort.
 */
public abstract class AppTestBase {

    @Before
    public void setUpApp() throws Exception {
        startContestServer();
        // The tune's media info, which Robolectric's MediaPlayer cannot read from the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // App singletons outlive a Robolectric test; each test starts from a fresh app.
        setStatic(Preference.class, "instance", null);
        setStatic(SplashScreen.class, "bgm", null);
    }

    static synchronized void startContestServer() throws Exception {
        if (System.getProperty("http.proxyPort") != null) return;
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ContestServer.java", "0").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
    }

    /** Sends the app's requests to a closed port, so that they fail; returns the server's port. */
    static String closeServer() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        return port;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Home as the user reaches it, once its years have come from the server. */
    static HomeActivity startHomeWithYears() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView years = (ListView) home.findViewById(R.id.listView_LevelA);
        waitUntil(() -> years.getAdapter().getCount() > 0);
        return home;
    }

    /** Taps a row the way a user does, on its laid-out view. */
    static void tapRow(ListView list, int position) throws Exception {
        list.setSelection(position);
        waitUntil(() -> list.getChildCount() > 0 && position >= list.getFirstVisiblePosition()
                && position <= list.getLastVisiblePosition());
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    /** Taps a year on Home and returns the rows of its first category page once loaded. */
    static ListView openYear(HomeActivity home, int year) throws Exception {
        tapRow((ListView) home.findViewById(R.id.listView_LevelA), year);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Level_B);
        return categoryPage(home);
    }

    /** The rows of the first category page that the pager shows, once get_photo has filled them. */
    static ListView categoryPage(HomeActivity home) throws Exception {
        ListView[] rows = new ListView[1];
        waitUntil(() -> {
            Fragment levelB = home.getSupportFragmentManager().findFragmentById(R.id.container);
            for (Fragment fragment : levelB.getChildFragmentManager().getFragments()) {
                if (fragment instanceof Fragment_LevelB_One && fragment.getView() != null) {
                    rows[0] = (ListView) fragment.getView().findViewById(R.id.listView_LevelB_One);
                    return rows[0].getAdapter().getCount() > 0;
                }
            }
            return false;
        });
        return rows[0];
    }

    /** Starts the activity that the app last asked for, with the app's own intent. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The photos of the type in the given row of a category page. */
    static levelB2 openType(ListView categoryRows, int row) throws Exception {
        categoryRows.performItemClick(null, row, 0);
        return startNext(levelB2.class);
    }

    static ImageSliderActivity openPhoto(levelB2 photos, int position) {
        ((ListView) photos.findViewById(R.id.listView_LevelB_Two)).performItemClick(null, position, 0);
        return startNext(ImageSliderActivity.class);
    }

    /** Waits until the slider's photo has come from the server. */
    static void waitForPhoto(ImageSliderActivity slider, int picId) throws Exception {
        waitUntil(() -> slider.mAdapter.getImageView(picId) != null);
        waitForPicture(slider.mAdapter.getImageView(picId));
    }

    /** Waits until Picasso has put the server's picture (not the placeholder) in the view. */
    static void waitForPicture(ImageView view) throws Exception {
        waitUntil(() -> view.getDrawable().getClass().getSimpleName().startsWith("Picasso"));
    }

    /** Chooses a section in Home's drawer. */
    static Fragment chooseSection(HomeActivity home, int section, Class<? extends Fragment> type) throws Exception {
        ((ListView) home.findViewById(R.id.gnd_drawer_list)).performItemClick(null, section, 0);
        waitUntil(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container)));
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowText(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    static MediaPlayer music() throws Exception {
        Field bgm = SplashScreen.class.getDeclaredField("bgm");
        bgm.setAccessible(true);
        return (MediaPlayer) bgm.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
