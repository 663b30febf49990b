/*
 * Parcelable pair of a type's name and thumbnail URL. Both are set together by the two-argument
 * constructor, while only the name can be set later through a setter. The thumbnail has a getter
 * but no setter, so a Type built empty keeps a null thumbnail.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Type implements Parcelable{

    private String type_name;
    private String type_thumbnail;

    public Type() {
    }

    public Type(String type_name, String type_thumbnail) {
        this.type_name = type_name;
        this.type_thumbnail = type_thumbnail;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_thumbnail() {
        return type_thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written first, then thumbnail, and the Parcel constructor reads them in the same
        // order. A field added on one side only would shift the other's value.
        dest.writeString(type_name);
        dest.writeString(type_thumbnail);
    }

    protected Type(Parcel in) {
        type_name = in.readString();
        type_thumbnail = in.readString();
    }

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
}
