/*
 * Parcelable record of one photo: ten strings holding its id, award, thumbnail and full image
 * URLs, name, owner, place, share and link URLs, and detail text. It is filled either all at once
 * by the ten-argument constructor or field by field through setters, and Content carries it for
 * photo rows.
 */
package tdcm.com.truephotocontestapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable{

    private String image_id;
    private String award;
    private String thumbnail_url;
    private String image_url;
    private String pic_name;
    private String owner;
    private String place;
    private String share_url;
    private String link_url;
    private String detail;

    public Item() {
    }

    /**
     * All ten parameters are Strings in the same order that writeToParcel writes the fields.
     * Because every argument has the same type, two swapped arguments at a call site, such as
     * share_url and link_url, would still compile.
     */
    public Item(String image_id, String award, String thumbnail_url, String image_url, String pic_name,
                String owner, String place, String share_url, String link_url, String detail) {
        this.image_id = image_id;
        this.award = award;
        this.thumbnail_url = thumbnail_url;
        this.image_url = image_url;
        this.pic_name = pic_name;
        this.owner = owner;
        this.place = place;
        this.share_url = share_url;
        this.link_url = link_url;
        this.detail = detail;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten writes follow the field declaration order, and the Parcel constructor below
        // reads in exactly this order. Parcel keeps no field names, so inserting or reordering a
        // field on one side only would shift every later value into the wrong field.
        dest.writeString(image_id);
        dest.writeString(award);
        dest.writeString(thumbnail_url);
        dest.writeString(image_url);
        dest.writeString(pic_name);
        dest.writeString(owner);
        dest.writeString(place);
        dest.writeString(share_url);
        dest.writeString(link_url);
        dest.writeString(detail);
    }

    /**
     * A null string written by writeString comes back from readString as null, so fields that were
     * never set survive a round trip as null.
     */
    protected Item(Parcel in) {
        image_id = in.readString();
        award = in.readString();
        thumbnail_url = in.readString();
        image_url = in.readString();
        pic_name = in.readString();
        owner = in.readString();
        place = in.readString();
        share_url = in.readString();
        link_url = in.readString();
        detail = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name when unparcelling, as Content's
     * readParcelable does with Item's class loader. newArray only allocates an array of nulls for
     * typed-array reads.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
