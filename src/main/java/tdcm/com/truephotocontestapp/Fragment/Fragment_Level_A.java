/*
 * Shows the contest years as a pull-to-refresh list, loaded as JSON from a server through a Volley
 * request on the shared AppController queue under the "LevelA" tag. onAttach shows a progress
 * dialog and starts the request, and every pull starts it again. parseData turns the reply into
 * Year objects with their categories and inserts them into mYears, which the adapter reads
 * directly; mYears reports changes through onYearsChange, which refreshes the list. Tapping a row
 * plays a short fade and replaces the container with Fragment_Level_B, built from all the years
 * and the tapped index. onPause cancels tagged requests, and onResume reloads if no years were
 * loaded.
 */
package tdcm.com.truephotocontestapp.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baoyz.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdcm.com.truephotocontestapp.API.API_GET_Year;
import tdcm.com.truephotocontestapp.Adapter.AdapterLevelA;
import tdcm.com.truephotocontestapp.Helper.AppController;
import tdcm.com.truephotocontestapp.Model.Catagories;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Year;
import tdcm.com.truephotocontestapp.Model.Years;
import tdcm.com.truephotocontestapp.R;

/**
 * Implements the Years change callback and the API_GET_Year completion callbacks, so list
 * refreshes and loaded data both arrive through methods of this fragment.
 */
public class Fragment_Level_A extends Fragment implements Years.OnYearsChangeListener,API_GET_Year.OnAPI_GetYearGetDataCompleteListner {

    private static final String TAG = "LevelA";
    /**
     * callAPI requests this with GET; the reply must hold a "content" array in the shape that
     * parseData reads.
     */
    private static final String SERVER_URL = "http://www.contest-portal.example/photocontest_api/api/contest/get_years?format=json";
    private ListView listView;
    private AdapterLevelA mAdapter;
    /**
     * The only store of rows: the adapter's getCount and getItem read it on each call, and the
     * same object is handed whole to Fragment_Level_B.
     */
    private Years mYears = new Years();
    private ProgressDialog dialog;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Set by onPause. onResume reloads only after a pause, so the first resume right after
     * onAttach does not start a second request.
     */
    private boolean paused;

    /**
     * Public no-argument constructor so the framework can re-create the fragment.
     */
    public Fragment_Level_A(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_level_a, container, false);
        ButterKnife.inject(R.layout.fragment_level_a,rootView);
        // The adapter keeps no copy of the data. Count and items come from mYears, so after mYears
        // changes a notifyDataSetChanged is enough to redraw.
        mAdapter = new AdapterLevelA(getActivity()) {
            @Override
            public int getCount() {
                return mYears.size();
            }

            @Override
            public Object getItem(int position) {
                return mYears.get(position);
            }
        };
        // Without this registration, years inserted by parseData would not reach the list until it
        // redrew for some other reason.
        mYears.setOnYearsChangeListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView_LevelA);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AnimationSet animationSet = new AnimationSet(true);
                // The tapped row fades from 0.3 to 0.9 opacity over 300 ms.
                Animation anim = new AlphaAnimation(0.3f, 0.9f);
                anim.setDuration(300);
                animationSet.addAnimation(anim);
                view.setAnimation(animationSet);

                // Navigation runs in onAnimationStart, so the swap to Level B begins as the fade
                // starts rather than after its 300 ms.
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // position is final so this inner listener can capture it. Level B
                        // receives the whole Years and the index, so it can show every year and
                        // open on the tapped one, e.g. index 2 of 5.
                        Fragment_Level_B fragment = Fragment_Level_B.newInstance(mYears,position);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade, R.anim.fadeout);
                        transaction.replace(R.id.container, fragment);
                        // With the "levelB" back-stack entry, Back returns to this list.
                        transaction.addToBackStack("levelB");
                        transaction.commit();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        pullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends a fresh request; callAPI first cancels any request still pending
                // under the same tag.
                callAPI();
            }
        });
        pullRefreshLayout.setRefreshStyle(3);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new dialog is made on each attach. It is dismissed after a successful parse or in the
        // error listener, and the user can also cancel it.
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading");
        dialog.setCancelable(true);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        // The load starts at attach time, before onCreateView has built the list or the refresh
        // layout.
        callAPI();
    }



    /**
     * Builds a GET JsonObjectRequest for SERVER_URL. On success it logs the reply, stops the
     * refresh indicator and parses. On error it logs, stops the indicator and dismisses the
     * dialog.
     */
    private void callAPI(){

        Response.Listener<JSONObject> responseOK = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("jsonLoad",response.toString());
                pullRefreshLayout.setRefreshing(false);
                parseData(response);
            }
        };
        Response.ErrorListener responseError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog and the refresh indicator close, so a pull can try again.
                Log.e("API_GET_YEAR", "Error: " + error.getMessage());
                pullRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        };
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,SERVER_URL, null, responseOK, responseError);

        // Cancelling by tag before queueing keeps at most one load of this fragment in flight: two
        // quick pulls leave only the second request to be answered.
        AppController.getInstance().cancelPendingRequests(TAG);
        AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Each element of "content" becomes a Year with year_id, year_text, year_thumb and year_image,
     * plus a Catagories built from its "category" array of category_id and category_name. A
     * missing key or wrong type throws JSONException, which is only logged. In that case the
     * dialog stays up and mYears keeps the entries inserted before the failure.
     */
    private void parseData(JSONObject jsonObject)
    {
        try {
            JSONArray contents = jsonObject.getJSONArray("content");
            // The old years are cleared first, so a refresh replaces the list rather than
            // extending it: a reply with 3 years after 5 were shown leaves 3 rows.
            mYears.clear();
           for(int i=0;i<contents.length();i++){
                JSONObject jContent = contents.getJSONObject(i);
                Year y = new Year();
                String yearstr = jContent.getString("year_text");
                String yearID = jContent.getString("year_id");
                String yearThumbnail = jContent.getString("year_thumb");
                String yearImage = jContent.getString("year_image");
               y.setYear_id(yearID);
               y.setImage_url(yearImage);
               y.setYear_string(yearstr);
               y.setThumbnail_url(yearThumbnail);

                JSONArray categoriesArray = jContent.getJSONArray("category");
                Catagories catagories = new Catagories();
                // getJSONArray throws when "category" is absent, so that case goes to the catch.
                // An empty array gives a Year whose Catagories is empty.
                if(categoriesArray!=null && categoriesArray.length()>0){
                    for(int j=0;j<categoriesArray.length();j++){
                        JSONObject catObj = categoriesArray.getJSONObject(j);
                        String catID = catObj.getString("category_id");
                        String catName = catObj.getString("category_name");
                        Catagory c = new Catagory();
                        c.setCatagory_id(catID);
                        c.setCatagory_name(catName);
                        catagories.insert(c);
                    }
                }

               y.setCatagories(catagories);
               mYears.insert(y);
            }
            // The dialog closes only after every entry has parsed.
            dialog.dismiss();
        } catch (JSONException e) {
            Log.e("Fragment_Level_a","jsonError" + e.getMessage());
        }
    }

    @Override
    public void onYearsChange(Years years) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataComplete(API_GET_Year api_get_year) {

        try {
            JSONObject jsonObject = api_get_year.getJsonObject();
            JSONArray contents = jsonObject.getJSONArray("content");
            mYears.clear();
            for(int i=0;i<contents.length();i++){
                JSONObject jContent = contents.getJSONObject(i);
                Year y = new Year();
                String yearstr = jContent.getString("year_text");
                String yearID = jContent.getString("year_id");
                String yearThumbnail = jContent.getString("year_thumb");
                String yearImage = jContent.getString("year_image");
                y.setYear_id(yearID);
                y.setImage_url(yearImage);
                y.setYear_string(yearstr);
                y.setThumbnail_url(yearThumbnail);

                JSONArray categoriesArray = jContent.getJSONArray("category");
                Catagories catagories = new Catagories();
                if(categoriesArray!=null && categoriesArray.length()>0){
                    for(int j=0;j<categoriesArray.length();j++){
                        JSONObject catObj = categoriesArray.getJSONObject(j);
                        String catID = catObj.getString("category_id");
                        String catName = catObj.getString("category_name");
                        Catagory c = new Catagory();
                        c.setCatagory_id(catID);
                        c.setCatagory_name(catName);
                        catagories.insert(c);
                    }
                }

                y.setCatagories(catagories);
                mYears.insert(y);
            }
            dialog.dismiss();
        } catch (JSONException e) {
            Log.e("Fragment_Level_a",
                    "jsonError" + e.getMessage());
        }

    }

    @Override
    public void onGetDataError(API_GET_Year api_get_year) {
        pullRefreshLayout.setRefreshing(false);
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancels a load that is still under way; without years it starts again here.
        if (paused && mYears.size() == 0) {
            callAPI();
        }
    }

    @Override
    public void onPause() {
        // Cancelling here means a reply arriving while the fragment is paused is not delivered to
        // the listeners that touch its views.
        AppController.getInstance().cancelPendingRequests(TAG);
        paused = true;
        super.onPause();
    }
}
