package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;

/**
 * Photo rows drawn as AdapterSearch draws them; the screen supplies getCount and getItem.
 */
public abstract class AdapterFavorite extends AdapterSearch {

    public AdapterFavorite(Context mContext) {
        super(mContext);
    }
}
