/*
 * Opens a photo type from the first year and checks the levelB2 header, its photo rows, and its
 * search and back buttons. It then clicks a type row whose item has no thumbnail and expects a
 * toast and no new screen.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TypePhotosTest extends AppTestBase {

    @Test
    public void aTypeOpensItsTitlesPhotosAndOneWithoutThumbnailDoesNot() throws Exception {
        ListView rows = openYear(startHomeWithYears(), 0);
        levelB2 photos = openType(rows, 1);
        // The header shows the type name after "> " and, beside it, the year string of the chosen
        // year.
        assertEquals("> Colour", text(photos, R.id.categorySection));
        assertEquals("2556", text(photos, R.id.yearText));
        ListView list = (ListView) photos.findViewById(R.id.listView_LevelB_Two);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Misty Mountain Morning", rowText(list, 0, R.id.txt_picName));
        assertEquals("Rice Terraces", rowText(list, 1, R.id.txt_picName));

        photos.findViewById(R.id.search_button).performClick();
        startNext(SearchActivity.class);
        // The back button finishes levelB2, so the year list in rows can be clicked again.
        photos.findViewById(R.id.backButton).performClick();
        assertTrue(photos.isFinishing());

        // Row 5 of the year's list is the entry with no thumbnail; the click must show a toast and
        // queue no activity.
        rows.performItemClick(null, 5, 0);
        assertEquals("Cannot Find This Item", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
