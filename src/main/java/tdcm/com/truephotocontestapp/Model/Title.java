/*
 * Parcelable wrapper around a single title string, written and read back as one string, so a title
 * that was never set survives a round trip as null.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Title implements Parcelable{

    private String titleName;

    public Title() {
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleName);
    }

    /**
     * This one string is the whole parcel layout, matching writeToParcel.
     */
    protected Title(Parcel in) {
        titleName = in.readString();
    }

    public static final Parcelable.Creator<Title> CREATOR = new Parcelable.Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel in) {
            return new Title(in);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };
}
