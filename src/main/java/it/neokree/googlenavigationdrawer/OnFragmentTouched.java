package it.neokree.googlenavigationdrawer;

import android.app.Fragment;

/**
 * Interface to notify the Activity whenever a Fragment in the drawer receive a touch event.
 */
public interface OnFragmentTouched {
    /**
     * Receives the touched fragment and the x and y coordinates of the touch.
     */
    void onFragmentTouched(Fragment fragment, float x, float y);
}
