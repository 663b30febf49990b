package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.TreeSet;

public class Contents implements Parcelable{

    private ArrayList<Content> contents;
    /**
     * Holds indexes into contents for items added through addSeperator, kept sorted and without
     * duplicates.
     */
    private TreeSet<Integer> seperator;
    private OnContentsChangeListener onContentsChangeListener;

    public Contents()
    {
        contents = new ArrayList<>();
        seperator = new TreeSet<>();
    }


    public ArrayList<Content> getContents() {
        return contents;
    }

    public void setContents(ArrayList<Content> contents) {
        // Replaces the list without notifying the listener and without changing seperator indexes.
        this.contents = contents;
    }

    public TreeSet<Integer> getSeperator(){
        return this.seperator;
    }

    /*
    * Insert a new content into array and notifiy an event
    * @param content
    * @return void
    * */
    public void insert(Content content){
        contents.add(content);
        notifyContentsChange();
    }

    /*
    * Clear Content array and notify
    * @return void
    * */
    public void clear(){
        // The seperator indexes go with the contents they pointed at.
        contents.clear();
        seperator.clear();
        notifyContentsChange();
    }

    /*
    * Set a content change listener
    * @param onContentsChangeListener
    * @return void
    * */
    public void setOnContentsChangeListener(OnContentsChangeListener onContentsChangeListener) {
        this.onContentsChangeListener = onContentsChangeListener;
    }

    /*
    * Trigger a Content change event when the content list changes.
    * @return void
    * */
    private void notifyContentsChange(){
        if(onContentsChangeListener != null){
            onContentsChangeListener.onContentsChange(this);
        }
    }

    /*
    * Get the current size of content list
    * @return integer
    * */
    public int size(){
        return contents.size();
    }

    public Content get(int position){
        return contents.get(position);
    }

    public Content getLast(){
        // Throws on an empty list, since the index becomes -1.
        return contents.get(contents.size()-1);
    }
    /*
    * To add seperator to this content list. The index of the added content is recorded
    * as a seperator position.
    * @param content
    * @return void
    * */

    public void addSeperator(Content content){
        contents.add(content);
        // The index is taken after the add, so it is size-1: adding a third item records 2.
        seperator.add(contents.size()-1);
        notifyContentsChange();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Written as flag byte, then list, then seperator; the Parcel constructor reads in the same
     * order. The listener is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {

        if (contents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contents);
        }

        dest.writeValue(seperator);
    }

    protected Contents(Parcel in) {

        if (in.readByte() == 0x01) {
            contents = new ArrayList<>();
            in.readList(contents, Content.class.getClassLoader());
        } else {
            contents = null;
        }
        // The raw cast gives an unchecked TreeSet, and its element types are not verified when
        // read.
        seperator = (TreeSet) in.readValue(TreeSet.class.getClassLoader());

    }

    public static final Parcelable.Creator<Contents> CREATOR = new Parcelable.Creator<Contents>() {
        @Override
        public Contents createFromParcel(Parcel in) {
            return new Contents(in);
        }

        @Override
        public Contents[] newArray(int size) {
            return new Contents[size];
        }
    };

    public interface OnContentsChangeListener{
        void onContentsChange(Contents contents);
    }




}
