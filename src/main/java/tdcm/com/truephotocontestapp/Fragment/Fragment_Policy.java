package tdcm.com.truephotocontestapp.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tdcm.com.truephotocontestapp.R;

/**
 * The Privacy Policy section: the policy text in a scrolling view.
 */
public class Fragment_Policy extends Fragment {

    public Fragment_Policy(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Fragment_Aboutus.textView(this, R.string.privacy_policy_text);
    }
}
