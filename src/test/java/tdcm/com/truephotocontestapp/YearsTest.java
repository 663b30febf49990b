/*
 * Checks the Home year list against the server. Three years are bound in order, the loading dialog
 * is dismissed, and the title is bold. The thumbnail's pixels match the server's year image, and a
 * pull gesture loads the list again. The second test closes the server and waits for the failed
 * load to dismiss its dialog. It then restores the proxy port so that resuming Home loads the
 * three years.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import javax.imageio.ImageIO;

import com.baoyz.widget.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YearsTest extends AppTestBase {

    @Test
    public void homeListsTheServersYearsAndAPullLoadsThemAgain() throws Exception {
        HomeActivity home = startHomeWithYears();
        ListView years = (ListView) home.findViewById(R.id.listView_LevelA);
        assertEquals(3, years.getAdapter().getCount());
        assertEquals("2556", rowText(years, 0, R.id.txtYearTitle));
        assertEquals("2558", rowText(years, 2, R.id.txtYearTitle));
        // The latest dialog is the loading dialog, and it must be dismissed once the years arrive.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // the row's picture is the year's own year_image from the server
        waitUntil(() -> years.getChildCount() > 0);
        assertTrue(((TextView) years.getChildAt(0).findViewById(R.id.txtYearTitle)).getTypeface().isBold());
        ImageView thumbnail = (ImageView) years.getChildAt(0).findViewById(R.id.imgYearThumbnail);
        waitForPicture(thumbnail);
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // Pixel (1, 1) of the served image file is read with ImageIO and compared with the centre
        // of the shown bitmap; masking with 0xFFFFFF drops alpha, so only red, green and blue are
        // compared.
        int served = ImageIO.read(new File("stubs/server/images/y2556_image.png")).getRGB(1, 1);
        assertEquals(served & 0xFFFFFF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xFFFFFF);

        PullRefreshLayout pull = (PullRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        // Child 1 of the PullRefreshLayout is taken as its refresh indicator.
        View indicator = pull.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 300 and up there make a 290-pixel pull; all three events share
        // the downTime t.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // only the server's answer hides it again
        waitUntil(() -> indicator.getVisibility() == View.GONE);
        assertEquals(3, years.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadClosesItsDialogAndReturningLoadsAgain() throws Exception {
        // closeServer returns a port value, which is put back into http.proxyPort; the finally
        // block restores it even if a wait fails, so later tests still reach the server.
        String port = closeServer();
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(() -> shadowOf(loading).hasBeenDismissed());
            // Pause, then resume with the port restored: resuming is expected to start a new load,
            // which fills the list with three years.
            home.pause();
            System.setProperty("http.proxyPort", port);
            home.resume();
            ListView years = (ListView) home.get().findViewById(R.id.listView_LevelA);
            waitUntil(() -> years.getAdapter().getCount() == 3);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
