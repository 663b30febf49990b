/*
 * Renders one list row per Year, showing its title and a thumbnail whose height comes from
 * ScreenManager. The thumbnail is loaded with Picasso while skipping the memory cache. Rows reuse
 * recycled views through a ViewHolder stored in each view's tag. getView reads each row's Year
 * through getItem and casts it, so the row content depends entirely on what getItem returns.
 */
package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import tdcm.com.truephotocontestapp.Helper.ScreenManager;
import tdcm.com.truephotocontestapp.Model.Year;
import tdcm.com.truephotocontestapp.R;

public abstract class AdapterLevelA extends BaseAdapter {

    private Context mContext;
    private Boolean isUpdate = false;

    public AdapterLevelA(Context context){
        this.mContext = context;
    }

    public Boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Year y;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.level_a_row, parent, false);
            viewHolder.yearTitle = (TextView) convertView.findViewById(R.id.txtYearTitle);
            viewHolder.yearThumbnail = (ImageView) convertView.findViewById(R.id.imgYearThumbnail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The height is set on every bind, for new and recycled rows, before loading starts, so
        // fit() scales the image into that height.
        viewHolder.yearThumbnail.getLayoutParams().height = ScreenManager.getInstance(mContext).getScreenSize();

        // getItem must return a Year for this position. Any other type fails the cast with
        // ClassCastException.
        y = (Year)getItem(position);
        viewHolder.yearTitle.setText(y.getYear_string());

        // Both branches set the image, so a recycled row never keeps the previous year's thumbnail
        // when the new year has none.
        if(y.getImage_url() != null && !y.getImage_url().equals("") && !y.getImage_url().isEmpty()) {
            Picasso.with(mContext).load(y.getImage_url()).placeholder(R.drawable.app_placeholder).fit().centerInside().memoryPolicy(MemoryPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_STORE).into(viewHolder.yearThumbnail);
            Log.d("AdapterLevelA",y.getImage_url());
        }
        else
            viewHolder.yearThumbnail.setImageResource(R.drawable.app_placeholder);

        return convertView;
    }

    /**
     * Kept in the row's tag so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView yearThumbnail;
        TextView yearTitle;
    }


}
