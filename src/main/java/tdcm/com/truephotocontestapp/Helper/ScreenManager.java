/*
 * Maps the device's screen-size class, and for normal screens its display density, to one integer.
 * That integer is computed once, when the shared instance is first built, and is cached in it.
 * getInstance stores the first caller's context and the result. Later calls return the same object
 * without checking the screen again.
 */
package tdcm.com.truephotocontestapp.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class ScreenManager {

    private static ScreenManager instance;
    private Context mContext;

    private int screenSize;

    public void setScreenSize(int screenSize){
        this.screenSize = screenSize;
    }

    public int getScreenSize(){
        return screenSize;
    }

    public static ScreenManager getInstance(Context context){
        if(instance == null){
            instance = new ScreenManager(context);
            instance.setScreenSize(instance.CheckScreenSize());
        }
        return instance;
    }

    public ScreenManager(Context context){
        this.mContext = context;
    }

    public int CheckScreenSize() {

        int screenSize = 0;

        // Masking screenLayout keeps only the size-class bits. An undefined class falls to the
        // default branch and leaves the result at 0.
        switch (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                Log.d("ScreenManager", "extralarge screen");
                screenSize = 550;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Log.d("ScreenCheck", "large screen");
                screenSize = 500;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Log.d("ScreenCheck", "normal screen");
                float scale = mContext.getResources().getDisplayMetrics().density;
                // Normal screens are split by density. A scale of 3.0 gives 700, while a scale of
                // 2.0 is not above 2 and gives 450.
                if (scale > 2)
                    screenSize = 700;
                else
                    screenSize = 450;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                Log.d("ScreenCheck", "small screen");
                screenSize = 400;
                break;
            default:
                break;
        }
        return screenSize;
    }
}
