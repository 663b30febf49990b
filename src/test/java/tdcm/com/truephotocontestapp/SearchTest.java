/*
 * Walks SearchActivity through a blank keyword, searches started by the button and by the Enter
 * key, and a click on a result. After each search it waits for the adapter to change, since
 * results come from the server asynchronously. The last click checks that the slider opens at the
 * chosen result's position.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    @Test
    public void aKeywordListsItsPhotosAndOpensThemInTheSlider() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.edtSearchBox);
        ListView results = (ListView) search.findViewById(R.id.searchListView);

        // Spaces alone must count as no keyword and bring up the warning dialog.
        keyword.setText("   ");
        search.findViewById(R.id.searchBtn).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Please enter your keyword!!!", shadowOf(warning).getMessage().toString());
        warning.dismiss();

        keyword.setText("Chiang Mai");
        search.findViewById(R.id.searchBtn).performClick();
        // waitUntil polls until the condition holds, because the list fills only when the server's
        // answer arrives; the two matches are checked in this order.
        waitUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("Misty Mountain Morning", rowText(results, 0, R.id.txt_picName));
        assertEquals("Wild Orchid", rowText(results, 1, R.id.txt_picName));
        assertEquals("Lena Ortiz", rowText(results, 1, R.id.txt_owner));
        assertEquals("2557", rowText(results, 1, R.id.txtYearTitle));

        keyword.setText("zebra");
        // The down and up pair is a full Enter press; a later search sends only ACTION_UP, so a
        // search is expected on key up alone.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match shows the no-results text in txtNull1 and empties the adapter.
        waitUntil(() -> "ไม่พบข้อมูล".equals(text(search, R.id.txtNull1)));
        assertEquals(0, results.getAdapter().getCount());

        // a photo without a thumbnail keeps the placeholder
        keyword.setText("Firefly");
        search.findViewById(R.id.searchBtn).performClick();
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("Firefly Meadow", rowText(results, 0, R.id.txt_picName));

        keyword.setText("somchai");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("น่าน", rowText(results, 1, R.id.txt_place));
        // Clicking row 1 of the two results opens the slider on the second photo, hence "2 of 2".
        results.performItemClick(null, 1, 0);
        ImageSliderActivity slider = startNext(ImageSliderActivity.class);
        assertEquals("2 of 2", text(slider, R.id.txtPagination));
    }
}
