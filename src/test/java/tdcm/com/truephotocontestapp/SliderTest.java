/*
 * Opens ImageSliderActivity by three routes: the Home, year and type path, the favourite list, or
 * a hand-built intent. Tapping the photo toggles the top bar, info shows the detail or a fallback
 * text, and the link button opens the current page's link. The heart saves a downloaded photo to
 * preferences and to a file, and the popup menu shares or saves it. Several actions need the
 * picture loaded first, so waitForPhoto runs before them. The failure test makes the storage
 * writes fail and checks that nothing is started or inserted.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import tdcm.com.truephotocontestapp.Fragment.Fragment_Favorite;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.Model.Item;

@RunWith(RobolectricTestRunner.class)
public class SliderTest extends AppTestBase {

    @Test
    public void thePhotoShowsItsPlaceBarsDetailAndLink() throws Exception {
        // rows is kept so that a second photo can be opened from another type later in the test.
        ListView rows = openYear(startHomeWithYears(), 0);
        ImageSliderActivity slider = openPhoto(openType(rows, 1), 1);
        assertEquals("2 of 2", text(slider, R.id.txtPagination));
        View bar = slider.findViewById(R.id.topBarLayout);
        // getImageView is called with the item id, not the page position; 103 is the second photo
        // of this type.
        View image = slider.mAdapter.getImageView(103);
        // Each tap flips the top bar, so the first tap shows it and the second hides it again.
        image.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        image.performClick();
        assertEquals(View.INVISIBLE, bar.getVisibility());

        slider.findViewById(R.id.btnInfo).performClick();
        assertEquals(View.VISIBLE, slider.findViewById(R.id.descLayout).getVisibility());
        assertEquals("Green steps after the rain.", text(slider, R.id.txtDescriptionImage));
        assertEquals(View.GONE, slider.findViewById(R.id.linkUrl).getVisibility());

        // swiped back to 101, the link button opens 101's link
        slider.mViewPager.setCurrentItem(0);
        assertEquals("1 of 2", text(slider, R.id.txtPagination));
        slider.findViewById(R.id.linkUrl).performClick();
        // The link opens as an ACTION_VIEW intent whose data is the photo's link.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://www.photocontest.example/link/101"), link.getData());
        // btnClose finishes the slider.
        slider.findViewById(R.id.btnClose).performClick();
        assertTrue(slider.isFinishing());

        // 104 has no detail
        ImageSliderActivity noDetail = openPhoto(openType(rows, 4), 0);
        noDetail.findViewById(R.id.btnInfo).performClick();
        // With no detail, a fixed fallback text is shown instead of an empty field.
        assertEquals("ไม่พบคำอธิบายภาพนี้", text(noDetail, R.id.txtDescriptionImage));
    }

    @Test
    public void theHeartKeepsALoadedPhotoThatTheFavoriteSectionLists() throws Exception {
        HomeActivity home = startHomeWithYears();
        Fragment_Favorite favorites = (Fragment_Favorite) chooseSection(home, 1, Fragment_Favorite.class);
        // With no favourites saved, the empty-state layout is shown.
        assertEquals(View.VISIBLE, favorites.getView().findViewById(R.id.nullContentLayout).getVisibility());

        // Returning to the Home section brings back the year list that openYear needs.
        chooseSection(home, 0, tdcm.com.truephotocontestapp.Fragment.Fragment_Level_A.class);
        ImageSliderActivity slider = openPhoto(openType(openYear(home, 0), 1), 1);
        SharedPreferences preferences = Preference.getInstance(slider);
        ImageButton heart = (ImageButton) slider.findViewById(R.id.btnFav);
        // Before the image has downloaded, the heart only shows a toast and writes nothing.
        heart.performClick();
        assertEquals("please wait until completed image download", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.contains("Favorite_103"));

        waitForPhoto(slider, 103);
        heart.performClick();
        assertEquals("savedToFavorite", ShadowToast.getTextOfLatestToast());
        // A favourite is stored under "Favorite_" plus the item id, as a string holding the photo
        // name, along with a non-empty file of the same name in the app's files directory; the
        // heart icon switches to fav_active.
        assertTrue(preferences.getString("Favorite_103", "").contains("Rice Terraces"));
        assertTrue(new File(slider.getFilesDir(), "Favorite_103").length() > 0);
        assertEquals(R.drawable.fav_active, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Choosing the section again rebuilds the fragment, so its list reads the newly saved
        // favourite.
        favorites = (Fragment_Favorite) chooseSection(home, 1, Fragment_Favorite.class);
        ListView list = (ListView) favorites.getView().findViewById(R.id.favListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Rice Terraces", rowText(list, 0, R.id.txt_picName));
        list.performItemClick(null, 0, 0);
        ImageSliderActivity favorite = startNext(ImageSliderActivity.class);
        // Opened from the favourite list, the slider pages only through the favourites, hence "1
        // of 1".
        assertEquals("1 of 1", text(favorite, R.id.txtPagination));

        waitForPhoto(favorite, 103);
        // The heart on a photo that is already saved removes its preferences key.
        favorite.findViewById(R.id.btnFav).performClick();
        assertFalse(preferences.contains("Favorite_103"));
    }

    @Test
    public void theMenuSharesAndSavesTheLoadedPhoto() throws Exception {
        ImageSliderActivity slider = openPhoto(openType(openYear(startHomeWithYears(), 0), 1), 1);
        waitForPhoto(slider, 103);

        slider.findViewById(R.id.btnOther).performClick();
        // The popup's own click listener is called directly with each item, so no menu window has
        // to be shown.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.shareMenu));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps an ACTION_SEND intent carrying the image as
        // EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.saveMenu));
        // Save writes the photo as the item id plus ".jpg" in the PhotoContest folder on external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoContest/103.jpg").length() > 0);
        assertEquals("Image saved in Media Gallery...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedShareOrSaveOpensNothingAndAddsNoGalleryEntry() throws Exception {
        ImageSliderActivity slider = openPhoto(openType(openYear(startHomeWithYears(), 0), 1), 1);
        waitForPhoto(slider, 103);
        ShadowContentResolver resolver = shadowOf(slider.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // Opening an output stream on this MediaStore image URI throws, so writing the shared
        // picture fails.
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> {
            throw new IllegalStateException("storage full");
        });
        // a file where the PhotoContest folder belongs keeps the picture from being written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoContest").createNewFile());

        slider.findViewById(R.id.btnOther).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.shareMenu));
        // A failed share starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The insert count is taken before saving, so the check after it shows that the failed
        // save added no gallery entry.
        int inserts = resolver.getInsertStatements().size();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.saveMenu));
        assertEquals("Image NOT saved in Media Gallery...", ShadowToast.getTextOfLatestToast());
        assertEquals(inserts, resolver.getInsertStatements().size());
    }

    @Test
    public void aPhotoWithoutDetailOpensAndABadLinkIsReported() {
        Content photo = new Content();
        // The tenth argument, the detail, is null, and the ninth is a link that cannot be opened;
        // the slider must still open.
        photo.setItem(new Item("900", "Gold", "", "", "Lotus", "Kanya", "Bangkok", "", "example.com:port", null));
        Contents contents = new Contents();
        contents.insert(photo);
        // The chosen photo goes in "content" and the list to page through goes in "contents".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSliderActivity.class)
                .putExtra("content", photo).putExtra("contents", contents);
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        assertEquals("1 of 1", text(slider, R.id.txtPagination));
        slider.findViewById(R.id.linkUrl).performClick();
        // The bad link is reported with a toast.
        assertEquals("cannot open this url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartKeepsNoMoreThanThirtyFavourites() throws Exception {
        SharedPreferences.Editor editor = Preference.getInstance(RuntimeEnvironment.getApplication()).edit();
        // Thirty Favorite_ keys fill the limit; their "{}" values are enough for this test.
        for (int i = 1; i <= 30; i++) {
            editor.putString("Favorite_" + i, "{}");
        }
        editor.commit();
        ImageSliderActivity slider = openPhoto(openType(openYear(startHomeWithYears(), 0), 1), 1);
        waitForPhoto(slider, 103);
        slider.findViewById(R.id.btnFav).performClick();
        // At thirty, the heart shows the limit toast and does not add a thirty-first key.
        assertEquals("คุณมีภาพที่ชื่นชอบครบ 30 ภาพแล้วค่ะ", ShadowToast.getTextOfLatestToast());
        assertFalse(Preference.getInstance(slider).contains("Favorite_103"));
    }
}
