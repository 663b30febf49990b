/*
 * Checks the model classes by writing them into an Android Parcel and reading them back with
 * roundTrip, so that nested Catagories, Types, Items and Titles survive with their order and
 * separator rows. Two list behaviours are pinned as well. Contents.clear forgets separator indexes
 * along with the rows. Catagories.get clamps an index past the end to the last entry and gives
 * null when the list is empty.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tdcm.com.truephotocontestapp.Model.Catagories;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.Model.Item;
import tdcm.com.truephotocontestapp.Model.Title;
import tdcm.com.truephotocontestapp.Model.Type;
import tdcm.com.truephotocontestapp.Model.Year;
import tdcm.com.truephotocontestapp.Model.Years;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void yearsTravelInAParcelWithTheirCategories() {
        Catagories catagories = new Catagories();
        catagories.insert(catagory("1", "Landscape"));
        catagories.insert(catagory("2", "Street Life"));
        Year year = new Year();
        year.setYear_id("1");
        year.setYear_string("2556");
        year.setCatagories(catagories);
        Years years = new Years();
        years.insert(year);

        // The whole Years is parcelled, so the nested Catagories go through Year's own parcel
        // code; index 1 shows that the order is kept.
        Year copy = roundTrip(years).get(0);
        assertEquals("1", copy.getYear_id());
        // toString is expected to give the year string, not the id.
        assertEquals("2556", copy.toString());
        assertEquals(2, copy.getCatagories().size());
        assertEquals("Street Life", copy.getCatagories().get(1).getCatagory_name());
    }

    @Test
    public void contentsTravelInAParcelWithTheirSeparators() {
        Contents contents = new Contents();
        Title title = new Title();
        title.setTitleName("First Prize");
        Content separator = new Content();
        separator.setTitle(title);
        // The separators take rows 0 and 2 around the photo at row 1, so three rows and the
        // separator set {0, 2} are expected after the trip.
        contents.addSeperator(separator);
        Content photo = new Content();
        photo.setTitle(title);
        photo.setType(new Type("Colour", "http://x/c.png"));
        // Of Item's ten string arguments, the sixth comes back as getOwner and the tenth as
        // getDetail.
        photo.setItem(new Item("101", "Gold", "t", "i", "Misty", "Somchai", "Nan", "s", "l", "d"));
        contents.insert(photo);
        contents.addSeperator(separator);

        Contents copy = roundTrip(contents);
        assertEquals(3, copy.size());
        // The indexes are compared as a Set, and Set equality ignores the concrete set class, so
        // only the row numbers matter.
        assertEquals(new TreeSet<>(Arrays.asList(0, 2)), copy.getSeperator());
        assertEquals("Colour", copy.get(1).getType().getType_name());
        assertEquals("Somchai", copy.get(1).getItem().getOwner());
        assertEquals("d", copy.get(1).getItem().getDetail());
        assertEquals("First Prize", copy.get(2).getTitle().getTitleName());

        // cleared contents keep no separator for the rows that come next
        contents.clear();
        contents.insert(photo);
        assertEquals(new TreeSet<Integer>(), contents.getSeperator());
    }

    @Test
    public void categoriesPastTheEndGiveTheLastOneAndNoneGiveNull() {
        Catagories catagories = new Catagories();
        // An empty list answers null instead of throwing.
        assertNull(catagories.get(0));
        catagories.insert(catagory("1", "Landscape"));
        catagories.insert(catagory("2", "Street Life"));
        assertEquals("Landscape", catagories.get(0).getCatagory_name());
        // With two entries, index 5 gives entry 1, the last one.
        assertEquals("Street Life", catagories.get(5).getCatagory_name());
    }

    private static Catagory catagory(String id, String name) {
        Catagory catagory = new Catagory();
        catagory.setCatagory_id(id);
        catagory.setCatagory_name(name);
        return catagory;
    }

    /**
     * writeParcelable records the class name. The position is rewound to 0 before reading, and the
     * value's own class loader reads it back; the unchecked cast holds because the same class is
     * read back.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        return (T) parcel.readParcelable(value.getClass().getClassLoader());
    }
}
