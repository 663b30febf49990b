/*
 * Parcelable category record of two strings, an id and a name, built empty and filled through
 * setters, so it can travel inside a Content through a Parcel.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Catagory implements Parcelable{

    private String catagory_id;
    private String catagory_name;

    public Catagory() {
    }

    public String getCatagory_id() {
        return catagory_id;
    }

    public void setCatagory_id(String catagory_id) {
        this.catagory_id = catagory_id;
    }

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id is written first, then name, and the Parcel constructor reads them back in that same
        // order. Parcel stores no field names, so a new field must be added to both methods at the
        // same position.
        dest.writeString(catagory_id);
        dest.writeString(catagory_name);
    }

    protected Catagory(Parcel in) {
        catagory_id = in.readString();
        catagory_name = in.readString();
    }

    public static final Parcelable.Creator<Catagory> CREATOR = new Parcelable.Creator<Catagory>() {
        @Override
        public Catagory createFromParcel(Parcel in) {
            return new Catagory(in);
        }

        @Override
        public Catagory[] newArray(int size) {
            return new Catagory[size];
        }
    };
}
