/*
 * Lists the favourites saved in shared preferences and opens the image slider for a tapped one.
 * getFavorite rebuilds the Contents list from every preference entry whose key contains
 * "Favorite_", parsing each value as JSON into a Content, and shows or hides the empty-state
 * layout. The Contents change listener refreshes the adapter, whose getCount and getItem read that
 * same list. The list is reloaded and the fragment back stack cleared both when the view is
 * created and on every resume.
 */
package tdcm.com.truephotocontestapp.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.util.Map;

import tdcm.com.truephotocontestapp.Adapter.AdapterFavorite;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.ImageSliderActivity;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.R;

public class Fragment_Favorite extends Fragment {

    /**
     * Created in onCreateView and shared by the adapter, the click handler and getFavorite, so
     * getFavorite must not run before the view exists.
     */
    private Contents mContents;
    private ListView mListview;
    private AdapterFavorite adapter;

    private RelativeLayout nullContentLayout;

    public Fragment_Favorite() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // On first display this repeats the load already done in onCreateView; the clear at the
        // start of getFavorite keeps the list from doubling.
        getFavorite();
        clearBackStack();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_fragment__favorite, container, false);

        nullContentLayout = (RelativeLayout) rootView.findViewById(R.id.nullContentLayout);
        nullContentLayout.setVisibility(View.GONE);

        mContents = new Contents();
        mContents.setOnContentsChangeListener(new Contents.OnContentsChangeListener() {

            @Override
            public void onContentsChange(Contents contents) {
                adapter.notifyDataSetChanged();
            }
        });

        mListview = (ListView) rootView.findViewById(R.id.favListView);
        adapter = new AdapterFavorite(getActivity()) {

            @Override
            public int getCount() {
                return mContents.size();
            }

            @Override
            public Object getItem(int position) {
                return mContents.get(position);
            }
        };
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getActivity(), ImageSliderActivity.class);
                Bundle bundle = new Bundle();
                Content choose = mContents.get(position);

                bundle.putParcelable("content", choose);
                // The whole list travels with the chosen item, so the slider receives every
                // favourite and not just the tapped one.
                bundle.putParcelable("contents", mContents);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        getFavorite();
        clearBackStack();
        return rootView;
    }

    private void clearBackStack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // popBackStack only queues a pop, so the count does not drop inside the loop and one pop
        // is queued per entry present at the start.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    private void getFavorite() {
        // Cleared first so each call rebuilds the list instead of appending to it.
        mContents.clear();

        int count = 0;
        SharedPreferences preference = Preference.getInstance(getActivity().getApplicationContext());

        Map<String, ?> keys = preference.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            Log.d("SharedPref", entry.getKey() + ": " + entry.getValue().toString());

            // contains matches the marker anywhere in the key, not only as a prefix; entries
            // without it are ignored.
            if (entry.getKey().contains("Favorite_")) {

                Gson gson = new Gson();
                String json = entry.getValue().toString();
                Content obj = gson.fromJson(json, Content.class);

                // Values that Gson turns into null are skipped and not counted.
                if (obj != null) {
                    mContents.insert(obj);
                    count++;
                }
            }
        }

        // count equals the number of Content objects inserted, so the empty-state layout shows
        // only when no entry parsed.
        if (count == 0) {
            nullContentLayout.setVisibility(View.VISIBLE);
        } else {
            nullContentLayout.setVisibility(View.GONE);
        }

    }
}
