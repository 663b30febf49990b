/*
 * A TextView that applies a bundled medium font and enlarged text when it is constructed. When it
 * is built from XML, it also reads a custom fontStyle attribute. Only the exact value "Bold" swaps
 * in the bold font asset; any other value, or no value, keeps the medium font.
 */
package tdcm.com.truephotocontestapp.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import tdcm.com.truephotocontestapp.R;

public class TrueTextView extends TextView {


    /**
     * Views created in code skip readAttrs because there is no attribute set, so they always keep
     * the medium font.
     */
    public TrueTextView(Context context) {
        super(context);
        setFont(context);

    }

    public TrueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
        readAttrs(context, attrs);
    }

    public TrueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
        readAttrs(context, attrs);

    }

    /**
     * All three constructors call this, so each view loads the font asset again. The text grows by
     * 4 pixels over getTextSize(), which is already in pixels.
     */
    private void setFont(Context context){
        // regular as default
        Typeface TMedium = Typeface.createFromAsset(getContext().getAssets(),"fonts/TMedium.ttf");
        setTypeface(TMedium,Typeface.NORMAL);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()+4);
    }

    private void readAttrs(Context context, AttributeSet attrs){
        TypedArray arr = context.obtainStyledAttributes(attrs,R.styleable.TrueTextView);
        String style = arr.getString(R.styleable.TrueTextView_fontStyle);
        if(style != null)
        {
            if(style.equals("Bold"))
            {
                Typeface TBold = Typeface.createFromAsset(getContext().getAssets(),"fonts/TBold.ttf");
                setTypeface(TBold,Typeface.BOLD);
            }
        }
        // Recycling returns the TypedArray to the framework, so it must come after the last read
        // from arr.
        arr.recycle();


    }




}
