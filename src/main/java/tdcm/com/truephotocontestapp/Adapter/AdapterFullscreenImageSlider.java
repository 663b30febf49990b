/*
 * Pages through full-screen images of a Contents list, inflating one zoomable image page per
 * position and loading its picture with Picasso while skipping the memory cache. Each page reports
 * a tap, and the start, success or failure of its download, to a single
 * OnImageSliderTouchListener, identified by position. Each created image view is also remembered
 * in a map keyed by the item's image id, so getImageView can find it later. As written here,
 * getCount reports 0 pages.
 */
package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tdcm.com.truephotocontestapp.Helper.TouchImageView;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.R;

public abstract class AdapterFullscreenImageSlider extends PagerAdapter{

    private Context _Context;
    private Contents mContents;
    private ImageView imgDisplay;
    private OnImageSliderTouchListener onImageSliderTouchListener;
    private final static String TAG = "ImageSlider";
    private ArrayList<ImageView> listImageView = new ArrayList<>();
    private boolean flagMenu = false;
    /**
     * Keyed by the parsed image id, not by pager position. A repeated id overwrites the earlier
     * view, and destroyItem does not remove entries.
     */
    private HashMap <Integer, ImageView> views = new HashMap<>();

    public AdapterFullscreenImageSlider(Context context, Contents mContents){
       this._Context = context;
        this.mContents = mContents;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        flagMenu = false;

        // attachToRoot is false because the page is added to the container explicitly before it is
        // returned.
        View viewLayout = LayoutInflater.from(_Context).inflate(R.layout.fullscreen_image, container,false);

        // imgDisplay is a field, so after this call it refers to the page instantiated most
        // recently. The click listener and the Picasso target are bound to the view just inflated.
        imgDisplay = (TouchImageView)viewLayout.findViewById(R.id.imgDisplay);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(null,"TOUCH onClick");
                notifyTouch();
            }
        });

        Content c = mContents.get(position);
        String url = c.getItem().getImage_url();
        // Integer.parseInt throws NumberFormatException if the image id is null or is not a plain
        // integer such as "12a".
        views.put(Integer.parseInt(c.getItem().getImage_id()), imgDisplay);

        // When there is no URL, no image is loaded and no download callback fires for this
        // position.
        if(url != null && !url.equals("") && !url.isEmpty()) {
            String tag = "img" + position;
            imgDisplay.setTag(tag);
            notifyStartImageDownload(position);
            // Applying both memory policies means the bitmap is neither read from nor written to
            // the memory cache. fit() makes Picasso wait until the view has been measured before
            // decoding.
            Picasso.with(_Context).load(c.getItem().getImage_url()).tag(TAG).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_STORE).placeholder(R.drawable.app_placeholder).fit().centerInside().into(imgDisplay, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d("onSuccess", "success");
                    notifyDownloadComplete(position);
                }

                @Override
                public void onError() {
                    Log.d("onSuccess", "error");
                    notifyDownloadError(position);
                }
            });
        }

        container.addView(viewLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast assumes fullscreen_image has a RelativeLayout root, which is the view that
        // instantiateItem returned.
        container.removeView((RelativeLayout)object);
    }

    public void setOnImageSliderTouchListener(OnImageSliderTouchListener onImageSliderTouchListener) {
        this.onImageSliderTouchListener = onImageSliderTouchListener;

    }

    public interface OnImageSliderTouchListener{
        void onTouch();
        void onStartImageDownload(int Pos);
        void onImageDownloadComplete(int Pos);
        void onImageDownloadError(int Pos);
    }

    private void notifyTouch() {
        if(onImageSliderTouchListener != null) {
            onImageSliderTouchListener.onTouch();
        }
    }

    private void notifyStartImageDownload(int Pos){
        if(onImageSliderTouchListener != null){
            onImageSliderTouchListener.onStartImageDownload(Pos);
        }
    }
    private void notifyDownloadComplete(int Pos){
        if(onImageSliderTouchListener != null) {
            onImageSliderTouchListener.onImageDownloadComplete(Pos);
        }

    }
    private void notifyDownloadError(int Pos){
        if(onImageSliderTouchListener != null){
            onImageSliderTouchListener.onImageDownloadError(Pos);
        }
    }

    /**
     * Scans every entry. The Integer key unboxes to compare with the int pos, so == compares
     * values. pos is an image id, not a page position, and null is returned when no page with that
     * id has been created.
     */
    public ImageView getImageView(int pos){
        for(Map.Entry<Integer,ImageView> entry : views.entrySet()){
            Integer key = entry.getKey();
            ImageView value = entry.getValue();
            if(key == pos) return value;
        }
        return null;
    }

}
