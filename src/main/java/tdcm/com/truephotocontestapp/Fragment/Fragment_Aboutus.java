package tdcm.com.truephotocontestapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import tdcm.com.truephotocontestapp.Helper.TrueTextView;
import tdcm.com.truephotocontestapp.R;

/**
 * The About Us section: the about text in a scrolling view.
 */
public class Fragment_Aboutus extends Fragment {

    public Fragment_Aboutus(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return textView(this, R.string.about_us_text);
    }

    /**
     * A scrolling view that shows one string resource; the Privacy Policy section uses it too.
     */
    static View textView(Fragment fragment, int text) {
        ScrollView scrollView = new ScrollView(fragment.getActivity());
        TextView textView = new TrueTextView(fragment.getActivity());
        textView.setPadding(30, 30, 30, 30);
        textView.setText(text);
        scrollView.addView(textView);
        return scrollView;
    }
}
