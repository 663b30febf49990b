/*
 * Runs a keyword search screen: the search button or the Enter key checks the typed text and hands
 * it to API_Search, which calls back onGetDataComplete or onGetDataError. A successful response is
 * parsed into Content objects collected in the single mContents list. The anonymous AdapterSearch
 * reads that list for its count and items, and a click on a row opens ImageSliderActivity with the
 * chosen item and the whole list. nullContentLayout together with txtSearchResult serves both as
 * the initial prompt and as the no-results message, and stays shown until a response arrives.
 * Music state follows the saved sound preference.
 */
package tdcm.com.truephotocontestapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdcm.com.truephotocontestapp.API.API_Search;
import tdcm.com.truephotocontestapp.Adapter.AdapterSearch;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;
import tdcm.com.truephotocontestapp.Model.Item;
import tdcm.com.truephotocontestapp.Model.Title;
import tdcm.com.truephotocontestapp.Model.Type;
import tdcm.com.truephotocontestapp.Model.Year;

public class SearchActivity extends Activity implements API_Search.OnApi_GetSearchCompleteListener {


	private ImageButton backBtn;
	private EditText edtSearch;
	private API_Search api_search;
	private Button btnSearch;
	/**
	 * Holds the current results; the adapter, the click handler and the parser all read this one
	 * field, so after onCreate it is cleared and refilled rather than replaced.
	 */
	private Contents mContents;
	private AdapterSearch adapter;
	private ListView listView;
	private RelativeLayout nullContentLayout;
	private InputMethodManager imm;
	private TextView txtSearchResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		backBtn = (ImageButton) findViewById(R.id.backButton);
		this.edtSearch = (EditText) findViewById(R.id.edtSearchBox);
		this.btnSearch = (Button) findViewById(R.id.searchBtn);
		mContents = new Contents();
		listView = (ListView) findViewById(R.id.searchListView);
		nullContentLayout = (RelativeLayout) findViewById(R.id.nullContentLayout);
		// The placeholder panel starts visible with the prompt text, and the first response hides
		// it.
		nullContentLayout.setVisibility(View.VISIBLE);
		api_search = new API_Search();
		imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		txtSearchResult = (TextView) findViewById(R.id.txtNull1);
		txtSearchResult.setText("พิมพ์เพื่อค้นหาข้อมูล");
		// The listener must be registered before any search, because results arrive only through
		// these callbacks.
		api_search.setOnApiGetSearchCompleteListener(this);
		// getCount and getItem look up mContents on each call, so the list shows whatever the
		// field holds when the adapter is next refreshed.
		adapter=new AdapterSearch(SearchActivity.this){
			@Override
			public int getCount() {
				return mContents.size();
			}

			@Override
			public Object getItem(int position) {
				return mContents.get(position);
			}
		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(mContents!=null){

					// The bounds check ignores a click whose position the list no longer has, for
					// example after the results were cleared.
					if(mContents.size() > position){

						Content choose = mContents.get(position);

						Intent i = new Intent(SearchActivity.this,ImageSliderActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("content",choose);
						// The whole result list is sent along with the chosen item, under the keys
						// "content" and "contents".
						bundle.putParcelable("contents",mContents);
						i.putExtras(bundle);
						startActivity(i);
					}


				}
			}
		});

		// Any change that Contents reports refreshes the list view, so the parser only needs to
		// insert items.
		mContents.setOnContentsChangeListener(new Contents.OnContentsChangeListener() {
			@Override
			public void onContentsChange(Contents contents) {
				adapter.notifyDataSetChanged();

			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});



		btnSearch.setOnClickListener(new View.OnClickListener() {
									 @Override
									 public void onClick(View v) {

										 checkEmptyKeyword();


									 }
								 }


		);



		edtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isConsume = false;
				// One Enter press produces a down event and an up event. Both are consumed so the
				// EditText does not act on Enter itself, but only the up event starts a search,
				// which gives one search per press.
				if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER){
					checkEmptyKeyword();
					isConsume =true;
				}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){

					isConsume = true;

				}else{
					Log.d("search","not enter");
				}


				return isConsume;
			}


		});


		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});



	}

	/**
	 * Searches only when the trimmed text is non-empty, yet the text sent is untrimmed: "  cat "
	 * passes the check as "cat" but is sent with its spaces. Blank text shows a warning dialog
	 * whose button only closes it.
	 */
	private void checkEmptyKeyword() {
		if(edtSearch != null && !edtSearch.getText().toString().trim().isEmpty() && !edtSearch.getText().toString().trim().equals("")){

			// The keyboard is hidden before the request is sent, so it does not cover the results
			// list.
			imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
			api_search.getData(edtSearch.getText().toString());
		}else{
			new AlertDialog.Builder(SearchActivity.this)
					.setTitle("Warning")
					.setMessage("Please enter your keyword!!!")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();



		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_searchactivity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onGetDataComplete(API_Search api) {
		// Any response, even an empty one, hides the prompt panel; the not-found path shows it
		// again.
		nullContentLayout.setVisibility(View.GONE);

		// Clearing the list instead of replacing it keeps the change listener from onCreate
		// attached to the list the adapter reads.
		if(mContents != null){
			mContents.clear();
		}else{
			mContents = new Contents();
		}
		JSONArray contents = null;
		try {
			contents = api.getJsonObject().getJSONArray("content");
			// Each entry is flat: category, title, type, year and picture fields all sit on one
			// object, and they are split here into the model pieces that Content groups together.
			if(contents != null && contents.length() > 0){
				for (int i = 0; i < contents.length(); i++) {

					Content content = new Content();
					Catagory catagory = new Catagory();
					Title title = new Title();
					Type type = new Type();
					Item item = new Item();
					Year year = new Year();
					JSONObject obj = contents.getJSONObject(i);


					catagory.setCatagory_id(obj.getString("category_id"));
					catagory.setCatagory_name(obj.getString("category_name"));

					title.setTitleName(obj.getString("title"));

					type.setType_name(obj.getString("type"));
					year.setYear_string(obj.getString("year"));
					item.setAward(obj.getString("awards"));
					item.setImage_id(obj.getString("pic_id"));
					item.setPic_name(obj.getString("pic_name"));
					item.setDetail(obj.getString("detail"));
					item.setImage_url(obj.getString("image"));
					item.setLink_url(obj.getString("link_url"));
					item.setOwner(obj.getString("owner"));
					item.setShare_url(obj.getString("share_url"));
					item.setPlace(obj.getString("place"));
					item.setThumbnail_url(obj.getString("thumbnail"));

					content.setTitle(title);
					content.setType(type);
					content.setCatagory(catagory);
					content.setItem(item);
					content.setYear(year);

					mContents.insert(content);
				}
			}else{

				// An empty content array counts as no results, not as an error.
				presentNotFoundResult();


			}

		} catch (JSONException e) {
			// getString and getJSONArray throw on a missing key, so one incomplete entry ends the
			// loop and shows a toast; entries inserted before it stay in the list.
			e.printStackTrace();  presentConnectionError();
		}

	}

	private void presentNotFoundResult() {
		nullContentLayout.setVisibility(View.VISIBLE);
		txtSearchResult.setText("ไม่พบข้อมูล");
		if(mContents!=null){
			mContents.clear();
		}

		// Toggles the keyboard, which was hidden when the search was sent, so the user can type a
		// new keyword.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}


	@Override
	public void onGetDataError(API_Search api) {
		// A failed request is shown the same way as an empty result, not with the connection
		// toast.
		presentNotFoundResult();
	}

	private void presentConnectionError() {
		Toast.makeText(this,"Connection Error Problem",Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onUserLeaveHint() {
		SplashScreen.stopBGM();
		super.onUserLeaveHint();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkBGMState();
	}
	/**
	 * A missing key returns the default 99, which leaves the music as it is; 0 stops the music,
	 * and any other stored value starts it.
	 */
	private void checkBGMState(){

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
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being displayed, so the menu inflated above
		// is not shown.
		return false;
	}
}
