/*
 * Renders search results as one row per Content, showing picture name, place, owner, year and a
 * thumbnail. Each text value passes through checkEmptyString, so a null shows as blank. The
 * thumbnail either loads through Picasso while skipping the memory cache or falls back to the
 * placeholder. Rows reuse a ViewHolder kept in each view's tag.
 */
package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import tdcm.com.truephotocontestapp.Helper.ScreenManager;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.R;

public abstract class AdapterSearch extends BaseAdapter {

    private Context mContext;

    public AdapterSearch(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // getItem must return a Content for this position, otherwise the cast throws
        // ClassCastException.
        Content c = (Content) getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_row, parent, false);
            viewHolder.txtPicName = (TextView) convertView.findViewById(R.id.txt_picName);
            viewHolder.txtPlace = (TextView) convertView.findViewById(R.id.txt_place);
            viewHolder.txtOwner = (TextView) convertView.findViewById(R.id.txt_owner);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.txtYear = (TextView) convertView.findViewById(R.id.txtYearTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new ScreenManager is built on every bind to compute the height. The height is applied
        // to recycled rows as well as new ones.
        viewHolder.img.getLayoutParams().height = new ScreenManager(mContext).CheckScreenSize();
        // c.getItem() and c.getYear() must not be null. checkEmptyString guards only the strings
        // they return.
        String  picName = checkEmptyString(c.getItem().getPic_name()),
                placeName = checkEmptyString(c.getItem().getPlace()),
                Owner = checkEmptyString(c.getItem().getOwner()),
                yearStr = checkEmptyString(c.getYear().getYear_string());
        viewHolder.txtPicName.setText(picName);
        viewHolder.txtPlace.setText(placeName);
        viewHolder.txtOwner.setText(Owner);
        viewHolder.txtYear.setText(yearStr);

        // No memory caching is used, same as the other adapters. Picasso shows the placeholder
        // until the thumbnail loads; without a thumbnail the placeholder is set directly.
        String thumbURL = c.getItem().getThumbnail_url();
        // Null and empty URLs are both filtered out, since Picasso rejects an empty path.
        if(thumbURL != null && !thumbURL.isEmpty())
        Picasso.with(mContext).load(c.getItem().getThumbnail_url()).placeholder(R.drawable.app_placeholder).fit().centerInside().memoryPolicy(MemoryPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_STORE).into(viewHolder.img);
        else
            viewHolder.img.setImageResource(R.drawable.app_placeholder);

        return convertView;
    }

    /**
     * Returns check unchanged unless it is null or empty, and returns "" in that case. For
     * example, null gives "" and "Park" stays "Park".
     */
    private String checkEmptyString(String check){
        if(check == null || check.isEmpty() || check.equals(""))
        return "";
        else
            return check;
    }

    /**
     * Held in the row's tag so the five findViewById lookups run only once per inflated row.
     */
    private static class ViewHolder {
        TextView txtPicName;
        TextView txtPlace;
        TextView txtYear;
        TextView txtOwner;
        ImageView img;
    }

}
