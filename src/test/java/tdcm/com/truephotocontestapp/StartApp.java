/*
 * Follows the splash screen's own timer into Home by building Home from the intent the splash
 * started. It then waits on the year list and the first thumbnail, so that the printed texts and
 * the picture show loaded data.
 */
package tdcm.com.truephotocontestapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): the app as a user starts it, against
 * the stand-in contest server. Prints the texts on the Home screen and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the main looper by 2 seconds lets the splash's delayed start of Home run, and
        // the intent it started then builds Home as a real launch would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ListView years = (ListView) activity.findViewById(R.id.listView_LevelA);
        // Rows exist only once the server's answer is bound and the list has been laid out.
        waitUntil(() -> years.getChildCount() > 0);
        ImageView thumbnail = (ImageView) years.getChildAt(0).findViewById(R.id.imgYearThumbnail);
        waitForPicture(thumbnail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // Picasso's fade-in ends

        View screen = activity.getWindow().getDecorView();
        System.out.println("Home screen:");
        printTexts(screen);
        System.out.println("Years from the server:");
        for (int i = 0; i < years.getAdapter().getCount(); i++) {
            System.out.println("  " + rowText(years, i, R.id.txtYearTitle));
        }
        // The bitmap takes the decor view's laid-out size; the native graphics mode is what makes
        // the drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    /**
     * Walks the view tree depth first, in child order, and prints each non-empty TextView text. A
     * hidden view is skipped with all its children, since isShown is false when the view or any
     * ancestor is not visible. Buttons and EditTexts are TextViews, so their labels print too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
