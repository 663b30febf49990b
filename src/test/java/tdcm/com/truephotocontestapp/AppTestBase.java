package tdcm.com.truephotocontestapp;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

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
