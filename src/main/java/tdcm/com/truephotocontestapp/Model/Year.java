/*
 * Parcelable record for one contest year: its id, display text, image and thumbnail URLs, and a
 * nested Catagories object, all set through setters. toString returns only the display text, so a
 * list that renders items with toString shows the year text directly.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Year implements Parcelable{

    private String year_id;
    private String year_string;
    private String image_url;
    private String thumbnail_url;
    /**
     * This is the only nested Parcelable field; it is parcelled last, after the four strings.
     */
    private Catagories catagories;

    public Year() {
    }

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getYear_string() {
        return year_string;
    }

    public void setYear_string(String year_string) {
        this.year_string = year_string;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public Catagories getCatagories() {
        return catagories;
    }

    public void setCatagories(Catagories catagories) {
        this.catagories = catagories;
    }

    /**
     * The year text, as the year wheel shows it.
     */
    @Override
    public String toString() {
        // Returns null rather than a text when year_string was never set.
        return year_string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year_id);
        dest.writeString(year_string);
        dest.writeString(image_url);
        dest.writeString(thumbnail_url);
        // writeParcelable stores the nested object's class name with its data, so the reader needs
        // a class loader that can load Catagories. A null catagories is written as a null marker
        // and read back as null.
        dest.writeParcelable(catagories, flags);
    }

    protected Year(Parcel in) {
        year_id = in.readString();
        year_string = in.readString();
        image_url = in.readString();
        thumbnail_url = in.readString();
        catagories = in.readParcelable(Catagories.class.getClassLoader());
    }

    public static final Parcelable.Creator<Year> CREATOR = new Parcelable.Creator<Year>() {
        @Override
        public Year createFromParcel(Parcel in) {
            return new Year(in);
        }

        @Override
        public Year[] newArray(int size) {
            return new Year[size];
        }
    };
}
