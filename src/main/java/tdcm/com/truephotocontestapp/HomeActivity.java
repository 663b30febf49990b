/*
 * Builds the app's main navigation screen on top of the drawer base class: init creates five
 * sections, each pairing a label and a drawable with a new fragment, and registers them with
 * addSection in the order Home, Favorite, Setting, About Us, Privacy Policy. A back press pops the
 * support fragment back stack while it has entries, and otherwise asks the user to confirm before
 * exiting. Background music follows the lifecycle: onResume reapplies the saved sound preference,
 * and leaving the app stops playback through SplashScreen's static controls. The action bar's
 * search icon opens SearchActivity.
 */
package tdcm.com.truephotocontestapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import it.neokree.googlenavigationdrawer.GSection;
import it.neokree.googlenavigationdrawer.GoogleNavigationDrawer;

import java.util.List;

import tdcm.com.truephotocontestapp.Fragment.Fragment_Aboutus;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Favorite;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Level_A;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Policy;
import tdcm.com.truephotocontestapp.Fragment.Fragment_Setting;
import tdcm.com.truephotocontestapp.Helper.Preference;

public class HomeActivity extends GoogleNavigationDrawer{


	
	private GSection LevelA;
	
	private GSection Favorite;
	private GSection Setting;
	private GSection Aboutus;
	private GSection Policy;
	private List<GSection> sectionList;
	private Button Btn;
	


	/**
	 * Each section gets its own fresh fragment instance, and all five are created before any is
	 * registered, with Home registered first.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		
		// add sections
		LevelA = newSection("Home", ResourcesCompat.getDrawable(getResources(),R.drawable.springboard_home,null), new Fragment_Level_A());
	
		Favorite= newSection("Favorite", ResourcesCompat.getDrawable(getResources(),R.drawable.springboard_favorite,null), new Fragment_Favorite());
		Setting=newSection("Setting", ResourcesCompat.getDrawable(getResources(),R.drawable.springboard_setting,null), new Fragment_Setting());
		Aboutus=newSection("About Us", ResourcesCompat.getDrawable(getResources(),R.drawable.springboard_about,null), new Fragment_Aboutus());
		Policy=newSection("Privacy Policy", ResourcesCompat.getDrawable(getResources(),R.drawable.springboard_policy,null),new Fragment_Policy());
		addSection(LevelA);
		
		addSection(Favorite);
		addSection(Setting);
		addSection(Aboutus);
		addSection(Policy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	

	@Override
	protected void onStop() {
		super.onStop();

	}

	
	@Override
	public void onBackPressed() {
		Log.d("HomeActivity", "onBackPressed");
		 // An entry on the support fragment back stack means a fragment can still be popped, so
		 // the default handling runs; with no entries left, exiting goes through a confirmation
		 // dialog instead of closing at once.
		 int count = getSupportFragmentManager().getBackStackEntryCount();
	
		if(count > 0){
			super.onBackPressed();
		}else{


			AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
			// A custom TextView is used instead of setMessage so the exit text can be centred,
			// padded and sized from a dimension resource; COMPLEX_UNIT_PX is correct here because
			// getDimension already returns pixels.
			TextView myMsg = new TextView(HomeActivity.this);
			myMsg.setText(getString(R.string.message_exit_dialog));
			myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
			myMsg.setPadding(30, 10, 30, 10);
			myMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.exit_dialog_text_size));
			builder.setView(myMsg);

			builder.setPositiveButton(getString(R.string.message_exit_dialog_positive), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					Log.d("HomeActivity", "dialogchood+");
					// Confirming finishes this activity and also stops the music, which is held as
					// static state in SplashScreen rather than in this activity.
					finish();
					SplashScreen.stopBGM();
				}
			});
			builder.setNegativeButton(getString(R.string.message_exit_dialog_negative), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.d("HomeActivity", "dialogchood-");
					// Declining only closes the dialog and leaves the activity as it was.
					dialog.dismiss();
				}
			});
			builder.show();

		}

	}



	@Override
	protected void onPause() {
		super.onPause();
		
		
	}

	@Override
	protected void onUserLeaveHint() {
		// onUserLeaveHint runs when the user chooses to leave, for example by pressing Home, so
		// the music stops then; onResume starts it again if the preference allows.
		SplashScreen.stopBGM();
		super.onUserLeaveHint();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkBGMState();
	}
	/**
	 * Reads the stored sound state with 99 as the default for a missing key: 99 leaves playback
	 * untouched, 0 stops it, and any other value, such as 1, starts it with this activity as the
	 * context.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The search icon is handled here and reported as consumed; every other item, including
		// any that the drawer base class handles, is passed to super.
		int id = item.getItemId();
		boolean isConsume = false;
		//noinspection SimplifiableIfStatement
		if (id == R.id.searchIcon) {

			Intent i = new Intent(this, SearchActivity.class);
			startActivity(i);
			isConsume = true;
		}else {

			isConsume = super.onOptionsItemSelected(item);
		}

		return isConsume;
	}
}
