/*
 * Parcelable row record made of nested Parcelable parts plus a cache URL string. Every part starts
 * null and is set one at a time, so a row of any kind simply leaves its unused parts null.
 * writeToParcel and the Parcel constructor move the parts through nested writeParcelable and
 * readParcelable calls in one fixed order.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the app: a photo (item) with its title, type, category and year. Separator rows carry
 * only a title and type rows only a title and a type. Favourites are stored as this class's JSON.
 */
public class Content implements Parcelable{

    private Title title;
    private Type type;
    private Catagory catagory;
    private Item item;
    private Year year;
    private String cacheURL;

    public Content() {
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setCatagory(Catagory catagory) {
        this.catagory = catagory;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Year getYear() {
        return year;
    }

    public void setYear(Year year) {
        this.year = year;
    }

    public void setCacheURL(String cacheURL) {
        this.cacheURL = cacheURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null part as a null marker, and readParcelable turns that
        // marker back into null. That lets rows whose item, year or catagory were never set still
        // parcel and come back with the same parts missing.
        dest.writeParcelable(title, flags);
        dest.writeParcelable(type, flags);
        dest.writeParcelable(catagory, flags);
        dest.writeParcelable(item, flags);
        dest.writeParcelable(year, flags);
        dest.writeString(cacheURL);
    }

    protected Content(Parcel in) {
        // Each part is read with its own class's loader, in exactly the order written above.
        // Swapping two reads would hand one part's data to the other part's creator.
        title = in.readParcelable(Title.class.getClassLoader());
        type = in.readParcelable(Type.class.getClassLoader());
        catagory = in.readParcelable(Catagory.class.getClassLoader());
        item = in.readParcelable(Item.class.getClassLoader());
        year = in.readParcelable(Year.class.getClassLoader());
        cacheURL = in.readString();
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
