/*
 * Stand-in for the navigation drawer library's section (not served by any package registry):
 * a title and icon in the drawer and the fragment it shows.
 */
package it.neokree.googlenavigationdrawer;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class GSection {

    private final String title;
    private final Drawable icon;
    private final Fragment targetFragment;

    public GSection(String title, Drawable icon, Fragment targetFragment) {
        this.title = title;
        this.icon = icon;
        this.targetFragment = targetFragment;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Fragment getTargetFragment() {
        return targetFragment;
    }
}
