/*
 * Lazily creates one shared SharedPreferences for a private file and caches it in a static field,
 * so later calls ignore their context.
 */
package tdcm.com.truephotocontestapp.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	private static SharedPreferences instance;

	/**
	 * Set up Shared Preference singleton
     */
	public static SharedPreferences getInstance(Context context) {

		if (instance == null) {
			instance = context.getSharedPreferences("com.tdp.truephotocontest",Context.MODE_PRIVATE);
		}

		return instance;		
	}
	
}
