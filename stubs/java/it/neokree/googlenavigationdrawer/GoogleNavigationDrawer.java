/*
 * Stand-in for the navigation drawer library's activity (not served by any package registry).
 * The subclass adds its sections in init(); the drawer lists them with title and icon, the first
 * section's fragment is shown in the view `container`, choosing a section clears the back stack,
 * shows its fragment there and closes the drawer, and the action bar's home button opens the drawer.
 */
package it.neokree.googlenavigationdrawer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleNavigationDrawer extends ActionBarActivity {

    private final List<GSection> sections = new ArrayList<>();
    private ArrayAdapter<GSection> drawerAdapter;
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnd_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.gnd_drawer_layout);
        drawerList = (ListView) findViewById(R.id.gnd_drawer_list);
        drawerAdapter = new ArrayAdapter<GSection>(this, android.R.layout.simple_list_item_1, sections) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                GSection section = getItem(position);
                row.setText(section.getTitle());
                row.setCompoundDrawablesWithIntrinsicBounds(section.getIcon(), null, null, null);
                row.setCompoundDrawablePadding(16);
                return row;
            }
        };
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSection(sections.get(position));
                drawerLayout.closeDrawer(drawerList);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init(savedInstanceState);
        if (savedInstanceState == null && !sections.isEmpty()) {
            showSection(sections.get(0));
        }
    }

    public GSection newSection(String title, Drawable icon, Fragment target) {
        return new GSection(title, icon, target);
    }

    public void addSection(GSection section) {
        sections.add(section);
        drawerAdapter.notifyDataSetChanged();
    }

    private void showSection(GSection section) {
        // a section starts afresh: what was opened inside the previous one is dropped
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, section.getTargetFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
