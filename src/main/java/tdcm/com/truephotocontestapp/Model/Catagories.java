/*
 * Holds an ordered list of Catagory items that can be passed between components as a Parcelable.
 * It tells one registered listener after each insert or delete, but clear sends no notification.
 * get clamps positions past the end to the last item and returns null when the list is empty.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Catagories implements Parcelable{

    private ArrayList<Catagory> catagories = new ArrayList<>();
    private OnCategoriesChangeListener onCategoriesChangeListener;

    public Catagories() {
    }


    public void insert(Catagory catagory){
        catagories.add(catagory);
        notifyCategoriesChange();
    }

    public void delete(int position)
    {
        if(catagories != null){
            // remove(int) throws IndexOutOfBoundsException for a position outside the list, and
            // then no notification is sent.
            catagories.remove(position);
            notifyCategoriesChange();
        }
    }

    public void clear()
    {
        catagories.clear();
    }


    public void setOnCategoriesChangeListener(OnCategoriesChangeListener onCategoriesChangeListener) {
        this.onCategoriesChangeListener = onCategoriesChangeListener;
    }

    private void notifyCategoriesChange(){
        if(onCategoriesChangeListener != null){
            onCategoriesChangeListener.onCategoriesChange(this);
        }
    }

    public int size(){
        return catagories.size();
    }

    public Catagory get(int position)
    {
        if(size() == 0)
        {
            return null;
        }

        // Example: with three items, get(5) returns the item at index 2. A negative position still
        // reaches ArrayList.get and throws.
        return position >= size() ? catagories.get(size()-1) : catagories.get(position);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (catagories == null) {
            // A leading flag byte records whether the list exists, so the parcel constructor can
            // restore null rather than an empty list.
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(catagories);
        }

        dest.writeValue(onCategoriesChangeListener);
    }

    protected Catagories(Parcel in) {

        // Reads must follow the same order as writeToParcel: the flag byte, then the list, then
        // the listener value.
        if (in.readByte() == 0x01) {
            catagories = new ArrayList<>();
            in.readList(catagories, Catagory.class.getClassLoader());
        } else {
            catagories = null;
        }
        onCategoriesChangeListener = (OnCategoriesChangeListener) in.readValue(OnCategoriesChangeListener.class.getClassLoader());

    }

    public static final Parcelable.Creator<Catagories> CREATOR = new Parcelable.Creator<Catagories>() {
        @Override
        public Catagories createFromParcel(Parcel in) {
            return new Catagories(in);
        }

        @Override
        public Catagories[] newArray(int size) {
            return new Catagories[size];
        }
    };

    public interface OnCategoriesChangeListener{
        void onCategoriesChange(Catagories catagories);
    }

}
