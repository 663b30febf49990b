/*
 * Shows one list of photo entries for a single type and title, handed in from the previous screen.
 * onCreate takes the year, the category, the source content and a ready-made Contents list from
 * the intent extras, and shows that list through an anonymous AdapterLevelB_two. The header shows
 * "> " followed by the source content's type name, or "> Others", plus the year when one is given.
 * onGetDataComplete can rebuild the list from a nested photo response by matching the source
 * content's type and title. The activity is registered as the list's change listener and refreshes
 * the adapter in onContentsChange. Tapping a row opens ImageSliderActivity with the chosen entry
 * and the full list.
 */
package tdcm.com.truephotocontestapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdcm.com.truephotocontestapp.API.API_Get_Photo;
import tdcm.com.truephotocontestapp.Adapter.AdapterLevelB_two;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.Model.Item;
import tdcm.com.truephotocontestapp.Model.Title;
import tdcm.com.truephotocontestapp.Model.Type;
import tdcm.com.truephotocontestapp.Model.Year;

public class levelB2 extends ActionBarActivity implements Contents.OnContentsChangeListener,API_Get_Photo.OnApi_GetphotoGetDataCompleteListner {
    private static final String ARG_YEAR = "year";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_B2CONTENTS = "b2contents";
    private ImageButton backBtn;
    private ImageButton searchBtn;
    private Year yearParam;
    private Catagory catagoryParam;
    private ListView listView;
    private Content cContent;
    /**
     * Starts as an empty list so the adapter has something to count when no extras arrive; the
     * b2contents extra replaces it when present.
     */
    private Contents mContents = new Contents();

    private AdapterLevelB_two mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_b2);

        backBtn = (ImageButton) findViewById(R.id.backButton);
        searchBtn = (ImageButton) findViewById(R.id.search_button);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(levelB2.this,SearchActivity.class);
                startActivity(intent);

            }
        });


        // All four values come from the starting intent; without extras, the parameters stay null
        // and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            yearParam = bundle.getParcelable(ARG_YEAR);
            catagoryParam = bundle.getParcelable(ARG_CATEGORY);
            cContent=bundle.getParcelable(ARG_CONTENT);
            mContents = bundle.getParcelable(ARG_B2CONTENTS);

        }
        listView = (ListView) findViewById(R.id.listView_LevelB_Two);
        // The adapter reads mContents on every call, so it sees the list taken from the extras
        // rather than the initial empty one.
        mAdapter = new AdapterLevelB_two(this){
            @Override
            public int getCount() {
                return mContents.size();
            }


            @Override
            public Object getItem(int position) {
                return mContents.get(position);
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {


                Intent i = new Intent(levelB2.this,ImageSliderActivity.class);
                Bundle bundle = new Bundle();
                Content choose = mContents.get(position);

                // The tapped entry and the whole list are sent together, so the next screen
                // receives both.
                bundle.putParcelable("content",choose);
                bundle.putParcelable("contents",mContents);
                i.putExtras(bundle);
                startActivity(i);
            }

        });
        TextView categorySection = (TextView)findViewById(R.id.categorySection);
        TextView yearSection = (TextView)findViewById(R.id.yearText);

        // The type name is trimmed before the empty check, so a name made only of spaces also
        // falls back to "> Others"; a non-empty name such as "Landscape" is shown untrimmed as ">
        // Landscape".
        if(cContent != null && !cContent.getType().getType_name().trim().isEmpty() && !cContent.getType().getType_name().trim().equals("")){

            categorySection.setText("> "+cContent.getType().getType_name());

        }else{

            categorySection.setText("> Others");

        }

        // When no usable year string was passed, the year view keeps the text it has in the
        // layout.
        if(yearParam != null && !yearParam.getYear_string().equals("") && !yearParam.getYear_string().isEmpty()){

            yearSection.setText(yearParam.getYear_string());

        }

        // The listener is registered after the list is taken from the extras, so it sits on the
        // list the adapter actually shows.
        mContents.setOnContentsChangeListener(this);


        refreshData();

    }


    private void refreshData() {

       // Only a non-empty list triggers a refresh; an empty list leaves the adapter as it was set
       // up.
       if(mContents != null && mContents.size() > 0){

           mAdapter.notifyDataSetChanged();
       }


    }

    private void getDataFromAPI() {

    }


    @Override
    public void onGetDataComplete(API_Get_Photo api) {
        // The list is emptied first, so a response that matches nothing, or a missing source
        // content, leaves it empty.
        mContents.clear();

        if(cContent!=null){

            String typeStr = cContent.getType().getType_name();
            String titleStr = cContent.getTitle().getTitleName();

            JSONObject jsonObject = api.getJsonObject();

            try {

                // The response nests three levels: content.item holds groups, each group's item
                // holds type entries, and each type entry's item holds the photos.
                JSONObject object = jsonObject.getJSONObject("content");
                JSONArray responseArray = object.getJSONArray("item");
                for(int i=0;i<responseArray.length();i++){
                    JSONObject item = responseArray.getJSONObject(i);
                    JSONArray items = item.getJSONArray("item");
                    for(int j=0;j<items.length();j++) {

                        JSONObject obj = items.getJSONObject(j);
                        String typeName = obj.getString("type");
                        // Example: with source type "A" and title "T", a group whose type entries
                        // are A and then B reads A's photos, adds those titled T, and then breaks.
                        // So B, and any later entry of type A in that group, is not read, and the
                        // next group is scanned from its start.
                        if(typeStr.equals(typeName)){

                            JSONArray eItem = obj.getJSONArray("item");
                            for(int k=0;k<eItem.length();k++) {
                                JSONObject ep = eItem.getJSONObject(k);
                                String title = ep.getString("title");
                                if(titleStr.equals(title)) {

                                    // Every field is read before anything is built, so a photo
                                    // missing any key throws before it is inserted.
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

                                    // The arguments are passed in this order: picture id, awards,
                                    // thumbnail, image, picture name, owner, place, share URL,
                                    // link URL, detail.
                                    Item item1 = new Item(pic_id,awards,thumbUrl,imageUrl,pic_name,owner,place,share_url,linkUrl,detail);
                                    ct.setYear(year);
                                    ct.setCatagory(cat);
                                    ct.setItem(item1);
                                    ct.setType(type1);
                                    ct.setTitle(title1);

                                    mContents.insert(ct);
                                }
                            }

                            break;
                        }

                    }
                }

            } catch (JSONException e) {
                // A parse failure is only logged; entries inserted before it remain, and the user
                // sees no message.
                Log.e("error",e.toString());

            }

        }


    }

    @Override
    public void onGetDataError(API_Get_Photo api) {

        // A failed request leaves the list as it was and only shows a short toast.
        Toast.makeText(this,"Error Connection",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onContentsChange(Contents contents) {
        // Keeps the list view in step with mContents whenever the list reports a change.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving the app by the user's choice stops the music; onResume decides again from the
        // preference when the user returns.
        SplashScreen.stopBGM();
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkBGMState();
    }
    private void checkBGMState(){

        // The stored sound state is read with 99 as the missing-key default: 99 keeps playback as
        // it is, 0 stops it, and any other value, such as 1, starts it.
        int s = Preference.getInstance(getApplicationContext()).getInt("soundstate",99);
        if(s != 99){
            if(s == 0){
                SplashScreen.stopBGM();

            }else{
                SplashScreen.playBGM(this);

            }

        }


    }
    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_level_b2, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        boolean isConsume = false;
        //noinspection SimplifiableIfStatement
        if (id == R.id.searchIcon) {
            Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);
            isConsume =true;
        }else {

            isConsume = super.onOptionsItemSelected(item);
        }

        return  isConsume;
    }


}
