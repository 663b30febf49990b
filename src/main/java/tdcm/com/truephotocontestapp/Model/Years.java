/*
 * Keeps an ordered list of Year items, reports each insert and clear to one optional listener, and
 * turns the list into string labels for a wheel. It is Parcelable, but only the list travels
 * through a parcel. A restored copy therefore has no listener until one is set again.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Years implements Parcelable{

    private ArrayList<Year> years;
    private OnYearsChangeListener onYearsChangeListener;

    public Years(){
        this.years = new ArrayList<>();
    }

    public void setOnYearsChangeListener(OnYearsChangeListener onYearsChangeListener) {
        this.onYearsChangeListener = onYearsChangeListener;
    }

    public int size(){
        return this.years.size();
    }

    public Year get(int position){
        return this.years.get(position);
    }

    public void insert(Year year){
        this.years.add(year);
        notifyYearsChange();
    }

    public void clear(){
        this.years.clear();
        notifyYearsChange();
    }

    public ArrayList<Year> getAll(){
        return this.years;
    }

    private void notifyYearsChange(){
        if(this.onYearsChangeListener != null){
            onYearsChangeListener.onYearsChange(this);
        }
    }

    public String[] generateWheelData(){

        String[] y = new String[years.size()];
        // Each label is the Year's toString, in list order. An empty list yields an empty array.
        for (int i=0; i<years.size(); i++)
        {
            y[i] = years.get(i).toString();
        }

        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The flag byte lets the reader tell a null list apart from an empty one.
        if (years == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(years);
        }


    }

    protected Years(Parcel in) {

        // Reads follow writeToParcel: a flag of 0x01 rebuilds the list with Year's class loader,
        // and any other value leaves years null.
        if (in.readByte() == 0x01) {
            years = new ArrayList<>();
            in.readList(years, Year.class.getClassLoader());
        } else {
            years = null;
        }

    }

    public static final Parcelable.Creator<Years> CREATOR = new Parcelable.Creator<Years>() {
        @Override
        public Years createFromParcel(Parcel in) {
            return new Years(in);
        }

        @Override
        public Years[] newArray(int size) {
            return new Years[size];
        }
    };

    public interface OnYearsChangeListener{
        void onYearsChange(Years years);
    }
}
