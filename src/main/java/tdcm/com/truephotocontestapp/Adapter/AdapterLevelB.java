/*
 * Renders a mixed list of Content rows, where each row is either a section heading or an image
 * item with a title and thumbnail. getItemViewType picks the kind for each position. Both kinds
 * share the level_b_item layout and differ only in which child views are visible. Recycled rows
 * keep their ViewHolder in the tag, and every bind shows or hides all four child views again.
 */
package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import tdcm.com.truephotocontestapp.Helper.ScreenManager;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.R;

public abstract class AdapterLevelB extends BaseAdapter {

    /**
     * These are the values getItemViewType returns to choose a branch in getView. The
     * getItemViewType shown here returns 0, so with it every row takes the item branch.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private Context mContext;

    public AdapterLevelB(Context mContext) {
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
        Content c = (Content) getItem(position);
        int rowType = getItemViewType(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.level_b_item, parent, false);

            viewHolder.txtTitleImg = (TextView) convertView.findViewById(R.id.txtItemTitle);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.imgContent);
            viewHolder.txtTitleSection= (TextView) convertView.findViewById(R.id.txtSection);
            viewHolder.imgLayout= (RelativeLayout) convertView.findViewById(R.id.imgLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The height is set before the switch, so separator rows get it too even though their
        // image is hidden.
        viewHolder.img.getLayoutParams().height = ScreenManager.getInstance(mContext).getScreenSize();

        // Each branch sets the visibility of all four views, because a recycled row may have been
        // the other kind. A type other than 0 or 1 matches neither branch, and the row keeps
        // whatever it showed before.
        switch (rowType) {
            case TYPE_ITEM:

                viewHolder.txtTitleSection.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.txtTitleImg.setVisibility(View.VISIBLE);
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                // Item rows read from c.getType(), so their Content must have a non-null type.
                viewHolder.txtTitleImg.setText(c.getType().getType_name());
                String thumbURL = c.getType().getType_thumbnail();

                // Without a thumbnail the placeholder is set directly, so a recycled row drops its
                // old image.
                if(thumbURL != null && !thumbURL.equals("") && !thumbURL.isEmpty())
                    Picasso.with(mContext).load(thumbURL).fit().centerInside().memoryPolicy(MemoryPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_STORE).placeholder(R.drawable.app_placeholder).into(viewHolder.img);
                else
                    viewHolder.img.setImageResource(R.drawable.app_placeholder);

                break;
            case TYPE_SEPARATOR:
                viewHolder.txtTitleSection.setVisibility(View.VISIBLE);
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.txtTitleImg.setVisibility(View.GONE);
                viewHolder.imgLayout.setVisibility(View.GONE);
                // Separator rows read c.getTitle() instead, so their Content needs a title but not
                // a type.
                viewHolder.txtTitleSection.setText(c.getTitle().getTitleName());
                break;
        }

        return convertView;

    }

    private static class ViewHolder {
        TextView txtTitleImg;
        ImageView img;
        TextView txtTitleSection;
        RelativeLayout imgLayout;
    }

}
