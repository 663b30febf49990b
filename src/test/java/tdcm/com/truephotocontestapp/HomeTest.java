/*
 * Drives the Home screen under Robolectric through its drawer sections and dialogs. It checks that
 * the Setting sound choice is stored under "soundstate" and applied to the background music, and
 * that back on Home asks before closing. It also checks that text sizes get a fixed boost, and
 * that About Us, Privacy Policy and both search icons lead where expected. chooseSound reuses
 * chooseSection, so every sound test goes through the same drawer row and dialog.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tdcm.com.truephotocontestapp.Fragment.Fragment_Aboutus;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Policy;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Setting;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.Helper.TrueTextView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void theSettingSavesSoundOrMuteAndReopensHome() throws Exception {
        // startHomeWithYears gives a Home already showing its years list, so the drawer and the
        // menu can be used at once.
        HomeActivity home = startHomeWithYears();
        // Item 1 and then the positive button: the test expects this to store 1, start the music
        // and finish Home so that it can be reopened.
        chooseSound(home, 1, DialogInterface.BUTTON_POSITIVE);
        SharedPreferences preferences = Preference.getInstance(home);
        // The default 99 is not a value the setting writes, so a missing key fails the assertion
        // instead of passing by chance.
        assertEquals(1, preferences.getInt("soundstate", 99));
        assertTrue(music().isPlaying());
        assertTrue(home.isFinishing());

        // Home finished after the first choice, so the next HomeActivity it started is taken and
        // used for the mute choice; item 0 stores 0 and leaves no player.
        chooseSound(startNext(HomeActivity.class), 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, preferences.getInt("soundstate", 99));
        assertNull(music());

        // a choice that is cancelled is neither saved nor applied
        chooseSound(startNext(HomeActivity.class), 1, DialogInterface.BUTTON_NEGATIVE);
        // The value is still 0 from the round before, which shows that the negative button neither
        // wrote 1 nor restarted the music.
        assertEquals(0, preferences.getInt("soundstate", 99));
        assertNull(music());
    }

    /**
     * Opens drawer row 2 (Setting) and answers the dialog it shows: it picks list item choice and
     * presses button. It then idles the main looper so that posted work, such as the restart of
     * Home, runs before the caller asserts.
     */
    private static void chooseSound(HomeActivity home, int choice, int button) throws Exception {
        chooseSection(home, 2, Fragment_Setting.class);
        // The dialog is the support-library AlertDialog, which ShadowAlertDialog does not return,
        // so getLatestDialog is used and cast.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, 0);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyScreenAppliesTheSavedSoundAndLeavingStopsIt() throws Exception {
        // Music is started through another activity; setting up levelB2 must keep it playing, and
        // userLeaving on that screen releases the player.
        SplashScreen.playBGM(Robolectric.setupActivity(SearchActivity.class));
        ActivityController<levelB2> screen = Robolectric.buildActivity(levelB2.class).setup();
        assertTrue(music().isPlaying());
        screen.userLeaving();
        assertNull(music());

        SplashScreen.playBGM(screen.get());
        // Saving 0 while the music plays makes the next screen's setup stop it, so each screen
        // applies the stored choice when it starts, not just Home.
        Preference.getInstance(screen.get()).edit().putInt("soundstate", 0).commit();
        Robolectric.buildActivity(ImageSliderActivity.class).setup();
        assertNull(music());
    }

    @Test
    public void backOnHomeAsksBeforeClosing() throws Exception {
        HomeActivity home = startHomeWithYears();
        SplashScreen.playBGM(home);
        // Back shows a framework AlertDialog instead of finishing. The negative button keeps Home
        // and its music; the positive button finishes Home and releases the player.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(music().isPlaying());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertNull(music());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizesAreScaledForTheScreenOnce() throws Exception {
        // A plain widget built in the same context gives the base size, and TrueTextView must
        // exceed it by exactly 4; a boost applied twice (base + 8) fails.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(new TextView(home).getTextSize() + 4, new TrueTextView(home).getTextSize(), 0.01);
        home.onBackPressed();
        // The exit dialog's custom view is a TextView, and its size must equal
        // exit_dialog_text_size as resolved for the xhdpi qualifier.
        TextView message = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(home.getResources().getDimension(R.dimen.exit_dialog_text_size), message.getTextSize(), 0.01);
        ImageSliderActivity slider = Robolectric.setupActivity(ImageSliderActivity.class);
        assertEquals(new Button(slider).getTextSize() + 4, ((Button) slider.findViewById(R.id.linkUrl)).getTextSize(), 0.01);
    }

    @Test
    public void aboutUsAndPrivacyPolicyShowTheirTexts() throws Exception {
        HomeActivity home = startHomeWithYears();
        // Drawer rows 3 and 4 each replace the container fragment; only the opening words of each
        // text are compared, so the rest of the body can change.
        View about = chooseSection(home, 3, Fragment_Aboutus.class).getView();
        assertTrue(shownText(about).startsWith("Photo Contest shows the photos"));
        View policy = chooseSection(home, 4, Fragment_Policy.class).getView();
        assertTrue(shownText(policy).startsWith("This app keeps your favourite photos"));
    }

    /**
     * Takes the first child of the section's root view and expects a TextView there; any other
     * layout throws ClassCastException here.
     */
    private static String shownText(View section) {
        return ((TextView) ((android.view.ViewGroup) section).getChildAt(0)).getText().toString();
    }

    @Test
    public void theSearchIconsOfHomeAndLevelB2OpenSearch() throws Exception {
        HomeActivity home = startHomeWithYears();
        // clickMenuItem returns true only if the options menu has that item and the click was
        // handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.searchIcon));
        startNext(SearchActivity.class);
        // Year row 0 and then type row 1 reach the levelB2 photo screen, whose own search icon is
        // checked the same way.
        levelB2 photos = openType(openYear(home, 0), 1);
        assertTrue(shadowOf(photos).clickMenuItem(R.id.searchIcon));
        startNext(SearchActivity.class);
    }
}
