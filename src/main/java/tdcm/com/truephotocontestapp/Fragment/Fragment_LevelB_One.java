/*
 * Shows the level-B list for one year and category fetched from the contest API, and opens the
 * level-B2 screen for a tapped entry. loadData sends a Volley GET only while the list is empty; on
 * success parseData fills b1Contents with a title separator per group followed by that group's
 * type entries, and the raw response is kept in b2Json. The fragment, as change listener,
 * refreshes the adapter. A tap runs collectContentLevelB2 over b2Json and hands the matches to
 * levelB2, while progress, completion, error and empty-content events go to an optional
 * OnLevelB1GetDataLinstener.
 */
package tdcm.com.truephotocontestapp.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdcm.com.truephotocontestapp.Adapter.AdapterLevelB;
import tdcm.com.truephotocontestapp.Helper.AppController;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.Model.Item;
import tdcm.com.truephotocontestapp.Model.Title;
import tdcm.com.truephotocontestapp.Model.Type;
import tdcm.com.truephotocontestapp.Model.Year;
import tdcm.com.truephotocontestapp.R;
import tdcm.com.truephotocontestapp.levelB2;

public class Fragment_LevelB_One extends Fragment implements Contents.OnContentsChangeListener {

    private static final String ARG_YEAR = "year";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_B2CONTENTS = "b2contents";

    /**
     * The first %s is filled with the category id and the second with the year id, matching the
     * argument order in loadData.
     */
    private static final String SERVER_URL = "http://api.example/photocontest_api/api/contest/get_photo?category_id=%s&year_id=%s&format=json";

    /**
     * Tag shared by every instance's Volley requests; it is used to cancel pending requests before
     * a new one and when the fragment pauses.
     */
    private static final String TAG = "LEVELB";

    /**
     * Values returned by getItemViewType: positions listed in b1Contents.getSeperator() get
     * TYPE_SEPARATOR, all others TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Last successful API response, read by collectContentLevelB2; it starts as an empty object,
     * so a tap before any response yields an empty list through the caught JSONException.
     */
    private JSONObject b2Json;

    private Year yearParam;
    private Catagory catagoryParam;


    private RelativeLayout nullContentLayout;
    private ListView listView;
    private AdapterLevelB bAdapter;
    private Contents b1Contents;
    private ProgressDialog dialog;

    public void setYearParam(Year yearParam) {
        this.yearParam = yearParam;
    }

    public void setCatagoryParam(Catagory catagoryParam) {
        this.catagoryParam = catagoryParam;
    }

    /**
     * Callbacks fired through the notify helpers at the end of the class; each helper does nothing
     * while no listener is set.
     */
    public interface OnLevelB1GetDataLinstener {
        void onStarDownload();

        void onGetdataComplete();

        void onGetdataError(Year mYear, Catagory mCatagory);

        void onTellMeNullContent();
    }

    private OnLevelB1GetDataLinstener onLevelB1GetDataLinstener;

    /**
     * Both fields are created here rather than in onCreateView, so they outlive view recreation: a
     * later onCreateView reattaches the same b1Contents, and loadData then finds it non-empty and
     * skips the download.
     */
    public Fragment_LevelB_One() {
        b1Contents = new Contents();
        b2Json = new JSONObject();
    }

    /**
     * The arguments are read back in onCreate; the no-argument newInstance leaves yearParam and
     * catagoryParam null until the setters or loadData assign them.
     */
    public static Fragment_LevelB_One newInstance(Year year, Catagory catagory) {
        Fragment_LevelB_One fragment = new Fragment_LevelB_One();
        Bundle args = new Bundle();

        args.putParcelable(ARG_YEAR, year);
        args.putParcelable(ARG_CATEGORY, catagory);

        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment_LevelB_One newInstance() {
        Fragment_LevelB_One fragment = new Fragment_LevelB_One();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            yearParam = getArguments().getParcelable(ARG_YEAR);
            catagoryParam = getArguments().getParcelable(ARG_CATEGORY);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_level_b_one, container, false);

        nullContentLayout = (RelativeLayout) rootView.findViewById(R.id.nullContentLayout);
        nullContentLayout.setVisibility(View.GONE);

        b1Contents.setOnContentsChangeListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView_LevelB_One);

        bAdapter = new AdapterLevelB(rootView.getContext()) {

            @Override
            public int getCount() {
                return b1Contents.size();
            }

            @Override
            public Object getItem(int position) {
                return b1Contents.get(position);
            }

            @Override
            public int getItemViewType(int position) {
                return b1Contents.getSeperator().contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
            }
        };

        listView.setAdapter(bAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Content c = b1Contents.get(position);
                // Separator rows built by parseData carry only a title, so getType() is null for
                // them and tapping one does nothing.
                if (c != null) {
                    if (c.getType() != null) {

                        // An entry whose thumbnail string is empty shows a toast instead of
                        // opening levelB2.
                        if (!c.getType().getType_thumbnail().equals("") && !c.getType().getType_thumbnail().isEmpty()) {
                            Contents b2Contents = collectContentLevelB2(c);
                            Intent intent = new Intent(getActivity(), levelB2.class);
                            Bundle extras = new Bundle();
                            extras.putParcelable("year", yearParam);
                            extras.putParcelable("category", catagoryParam);

                            extras.putParcelable("content", b1Contents.get(position));
                            if (b2Contents != null) {
                                extras.putParcelable("b2contents", b2Contents);
                            }
                            intent.putExtras(extras);
                            startActivity(intent);

                        } else {
                            Toast.makeText(getActivity(), "Cannot Find This Item", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onContentsChange(Contents contents) {
        // Registered as the b1Contents listener in onCreateView, so bAdapter already exists when
        // this runs.
        bAdapter.notifyDataSetChanged();
    }

    /**
     * The start callback fires on every call. The download runs only while b1Contents is empty;
     * otherwise listeners get onGetdataComplete right away. A failed request leaves the list
     * empty, so the next call retries.
     */
    public void loadData(Year year, Catagory catagory) {

        Log.d("B1", "loadData :" + year.getYear_id() + " catid :" + catagory.getCatagory_id());

        notifyOnLevelB1StartDownload();

        // Only download when nothing has been loaded yet
        if (b1Contents != null && b1Contents.size() == 0) {
            this.setYearParam(year);
            this.setCatagoryParam(catagory);

            // Set both id
            String catagoryID = this.catagoryParam.getCatagory_id();
            String yearID = this.yearParam.getYear_id();

            // Null ids fall back to fixed values; with both null the URL ends in
            // category_id=1&year_id=2556&format=json.
            if (catagoryID == null)
                catagoryID = "1";

            if (yearID == null)
                yearID = "2556";

            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // parseData already fires the completion callback before the response is
                    // stored for level-B2 lookups.
                    parseData(response);
                    b2Json = response;
                }
            };

            Response.ErrorListener responseErrorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("volley", "Error:");
                    // On failure the empty-state layout is shown and the listener receives the
                    // year and category stored above.
                    nullContentLayout.setVisibility(View.VISIBLE);
                    notifyOnLevelB1GetDataLinstenerError(yearParam, catagoryParam);
                }

            };
            // Set id in url
            String url = String.format(SERVER_URL, catagoryID, yearID);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.GET, url, null,
                    responseListener, responseErrorListener);

            // Any pending request tagged LEVELB, from this or another instance, is cancelled
            // first, so only the newest request stays queued.
            AppController.getInstance().cancelPendingRequests(TAG);
            AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
        } else {
            notifyOnLevelB1GetDataLinstenerComplete();
        }
    }

    /**
     * Lets subclasses or code in the same package forward an empty-content notice to the listener.
     */
    protected void tellmeIsNullContent() {
        notifyOnTellMeNullContent();
    }

    /**
     * Walks the same content, item, item nesting as parseData. In every group it stops at the
     * first entry whose type equals the tapped type name, and turns each element of that entry's
     * item array whose title equals the tapped title name into a full Content. Example: if a
     * group's first "X" entry holds elements titled "A", "B", "A", tapping type "X" with title "A"
     * adds two Contents. A missing key or absent response raises JSONException, which is logged,
     * and the matches found so far are returned.
     */
    private Contents collectContentLevelB2(Content cContent) {
        Contents mContents = new Contents();
        if (cContent != null) {

            // Items built by parseData always have both type and title set; the click handler
            // itself checks only the type.
            String typeStr = cContent.getType().getType_name();
            String titleStr = cContent.getTitle().getTitleName();

            try {
                JSONObject object = b2Json.getJSONObject("content");
                JSONArray responseArray = object.getJSONArray("item");

                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject item = responseArray.getJSONObject(i);
                    JSONArray items = item.getJSONArray("item");

                    for (int j = 0; j < items.length(); j++) {
                        JSONObject obj = items.getJSONObject(j);

                        String typeName = obj.getString("type");

                        if(typeStr.equals(typeName)) {
                            JSONArray eItem = obj.getJSONArray("item");
                            for (int k = 0; k < eItem.length(); k++) {
                                JSONObject ep = eItem.getJSONObject(k);
                                String title = ep.getString("title");
                                if(titleStr.equals(title)) {
                                    String yearStr = ep.getString("year");
                                    String catId = ep.getString("category_id");
                                    String catName = ep.getString("category_name");
                                    String type = ep.getString("type");
                                    String awards = ep.getString("awards");
                                    String thumbUrl = ep.getString("thumbnail");
                                    String imageUrl = ep.getString("image");
                                    String pic_id = ep.getString("pic_id");
                                    String pic_name = ep.getString("pic_name");
                                    String owner = ep.getString("owner");
                                    String place = ep.getString("place");
                                    String share_url = ep.getString("share_url");
                                    String linkUrl = ep.getString("link_url");
                                    String detail = ep.getString("detail");

                                    Content ct = new Content();
                                    Catagory cat = new Catagory();
                                    Type type1 = new Type();
                                    Title title1 = new Title();
                                    Year year = new Year();
                                    year.setYear_string(yearStr);
                                    cat.setCatagory_id(catId);
                                    cat.setCatagory_name(catName);
                                    type1.setType_name(type);
                                    title1.setTitleName(title);
                                    Item item1 = new Item(pic_id,awards,thumbUrl,imageUrl,pic_name,owner,place,share_url,linkUrl,detail);
                                    ct.setYear(year);
                                    ct.setCatagory(cat);
                                    ct.setItem(item1);
                                    ct.setType(type1);
                                    ct.setTitle(title1);

                                    mContents.insert(ct);
                                }
                            }
                            // The break leaves only the type loop, so the search goes on in the
                            // next group.
                            break;
                        }
                    }
                }

            } catch (JSONException e) {
                Log.e("error", e.toString());
            }
        }
        return mContents;
    }

    /**
     * Rebuilds b1Contents: for each group in content.item it adds a separator Content holding only
     * the group title, then one Content per element with its type, thumbnail and the group's
     * shared Title. Example: group A with types X and Y, then group B with type Z, give the rows
     * A, X, Y, B, Z.
     */
    private void parseData(JSONObject response) {

        if (b1Contents != null) {
            b1Contents.clear();
        }

        try {
            JSONObject object = response.getJSONObject("content");
            JSONArray responseArray = object.getJSONArray("item");

            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject item = responseArray.getJSONObject(i);
                Content c = new Content();
                Title t = new Title();
                String title = item.getString("title");
                t.setTitleName(title);
                c.setTitle(t);
                b1Contents.addSeperator(c);

                JSONArray items = item.getJSONArray("item");

                for (int j = 0; j < items.length(); j++) {
                    Content ct = new Content();
                    JSONObject obj = items.getJSONObject(j);

                    String typeName = obj.getString("type");
                    String thumbnail = obj.getString("thumbnail");

                    Type ty = new Type(typeName,thumbnail);
                    ct.setType(ty);
                    ct.setTitle(t);
                    b1Contents.insert(ct);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops parsing partway; rows already added stay, and the lines below
            // still hide the empty-state layout and report completion.
            Log.e("error", e.toString());
        }


        nullContentLayout.setVisibility(View.GONE);
        notifyOnLevelB1GetDataLinstenerComplete();
    }

    @Override
    public void onPause() {
        // Leaving the screen drops any pending LEVELB request, so Volley delivers no response or
        // error to a paused fragment.
        AppController.getInstance().cancelPendingRequests(TAG);
        super.onPause();
    }

    public void setOnLevelB1GetDataLinstener(OnLevelB1GetDataLinstener onLevelB1GetDataLinstener) {
        this.onLevelB1GetDataLinstener = onLevelB1GetDataLinstener;
    }


    private void notifyOnTellMeNullContent() {
        if (onLevelB1GetDataLinstener != null)
            onLevelB1GetDataLinstener.onTellMeNullContent();
    }

    private void notifyOnLevelB1StartDownload() {
        if (onLevelB1GetDataLinstener != null)
            onLevelB1GetDataLinstener.onStarDownload();
    }

    private void notifyOnLevelB1GetDataLinstenerComplete() {
        if (onLevelB1GetDataLinstener != null)
            onLevelB1GetDataLinstener.onGetdataComplete();
    }

    private void notifyOnLevelB1GetDataLinstenerError(Year mYear, Catagory mCatagory) {
        if (onLevelB1GetDataLinstener != null)
            onLevelB1GetDataLinstener.onGetdataError(mYear, mCatagory);
    }
}
