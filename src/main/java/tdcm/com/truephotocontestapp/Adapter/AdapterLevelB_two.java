package tdcm.com.truephotocontestapp.Adapter;

import android.content.Context;

/**
 * Photo rows drawn as AdapterSearch draws them; the screen supplies getCount and getItem.
 */
public abstract class AdapterLevelB_two extends AdapterSearch {

    public AdapterLevelB_two(Context mContext) {
        super(mContext);
    }
}
