/*
 * Shows one contest year's categories as ViewPager pages, with a spinner wheel for picking another
 * year. newInstance stores the Years and the tapped index as arguments. onCreateView reads them,
 * fills the wheel from mYears.generateWheelData() and calls callData for that year. callData
 * copies the year's categories into mCatagories, which reports changes through onCategoriesChange;
 * that adds a Fragment_LevelB_One page whose callbacks show or dismiss the shared progress dialog.
 * Pages in listFragment are looked up by the same index as mCatagories, and getItem and
 * onPageSelected ask a page to loadData for the current year and its category. Wheel moves are
 * recorded while scrolling and applied once scrolling ends.
 */
package tdcm.com.truephotocontestapp.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import tdcm.com.truephotocontestapp.Model.Catagories;
import tdcm.com.truephotocontestapp.Model.Catagory;
import tdcm.com.truephotocontestapp.Model.Year;
import tdcm.com.truephotocontestapp.Model.Years;
import tdcm.com.truephotocontestapp.R;

public class Fragment_Level_B extends Fragment implements Catagories.OnCategoriesChangeListener{

    private PagerTabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Supplies the pages from listFragment; see the inner pagerAdapter class.
     */
    private pagerAdapter mAdapter;
    private AbstractWheel wheel;
    private ArrayWheelAdapter<String> wheelAdapter;
    /**
     * Categories of the year now shown; its change listener is registered in onCreateView before
     * the first callData.
     */
    private Catagories mCatagories = new Catagories();
    /**
     * Replaced in onCreateView by the Years parcel from the arguments.
     */
    private Years mYears = new Years();
    private String[] strYears;
    /**
     * Index into mYears of the year whose categories are shown.
     */
    private int currentYear;
    /**
     * 99 marks that the wheel has not moved yet; WheelyearChange ignores that value.
     */
    private int changedYear=99;
    /**
     * One page fragment per category, read by the same index as mCatagories.
     */
    private ArrayList<Fragment_LevelB_One> listFragment;
    private ProgressDialog progressDialog;
    private ProgressDialog dialog;
    private RelativeLayout nullContentLayout;

    /**
     * years is stored with putParcelable and read back in onCreateView. position must be a valid
     * index into it, since callData and getItem call mYears.get on it.
     */
    public static Fragment_Level_B newInstance(Years years,int position){
        Fragment_Level_B fragment = new Fragment_Level_B();
        Bundle args = new Bundle();
        args.putInt("position",position);
        args.putParcelable("years",years);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_level_b, container, false);
        // Dismissed by the page fragments' callbacks, or by the null-content callback in callData.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(true);
        progressDialog.setInverseBackgroundForced(false);
        progressDialog.show();
        nullContentLayout = (RelativeLayout)rootView.findViewById(R.id.nullContentLayout);
        nullContentLayout.setVisibility(View.GONE);
        Log.d("Fragment_Level_B","container : " + container.toString());
        listFragment = new ArrayList<>();
        Bundle args = getArguments();
        // Without arguments, mYears stays the empty Years from the field, strYears stays null and
        // currentYear stays 0.
        if(args!=null){
            mYears = args.getParcelable("years");
            strYears = mYears.generateWheelData();
            currentYear = args.getInt("position");
        }
        wheelAdapter = new ArrayWheelAdapter<String>(rootView.getContext(),strYears);
        wheel = (AbstractWheel) rootView.findViewById(R.id.yearPicker);
        wheelAdapter.setItemResource(R.layout.wheel_text_centered);
        wheelAdapter.setItemTextResource(R.id.text);
        wheel.setViewAdapter(wheelAdapter);
        // The second argument false places the wheel on the tapped year without an animation.
        wheel.setCurrentItem(currentYear,false);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                // Only the new index is recorded here; loading waits for the scroll to finish.
                if(oldValue != newValue)
                {
                    changedYear = newValue;
                }

            }
        });

        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.d("Fragment_Level_B","scrollstart");
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.d("Fragment_Level_B","scrollfinished");
                // Applying the choice once the scroll finishes gives one reload per gesture. For
                // example, scrolling from 2 past 3 to 4 leaves changedYear at 4 and makes a single
                // callData(4).
                WheelyearChange();
            }
        });

            // Registered before callData runs, so the categories it inserts create their pages.
            mCatagories.setOnCategoriesChangeListener(this);
            mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
            mTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pager_tab_strip);
            mAdapter = new pagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            Typeface
                    font = Typeface.createFromAsset(rootView.getContext().getAssets(),
                    "fonts/TMedium.ttf");
            // Sets the font and 22-unit text size on the TextViews the tab strip holds at this
            // point.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View nextChild = mTabStrip.getChildAt(i);
                if (nextChild instanceof TextView) {
                    TextView textViewToConvert = (TextView) nextChild;
                    textViewToConvert.setTypeface(font, Typeface.NORMAL);
                    textViewToConvert.setTextSize(22.0f);

                }
            }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes both listFragment and mCatagories, so the selected page loads
                // its own category for the current year.
                listFragment.get(position).loadData(mYears.get(currentYear),mCatagories.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returning true consumes touches that reach the root view itself, so they go no further.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("Fragment_Level_B","rootview Touch");
                return true;
            }
        });

        // Loads the pages for the year the wheel was opened on.
        callData(currentYear);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reloads only when the wheel moved and landed on a year other than the one shown. For
     * example, currentYear 1 and changedYear 3 leads to callData(3); changedYear 1 or 99 does
     * nothing.
     */
    private void WheelyearChange(){

        if(currentYear != changedYear && changedYear != 99)
        {
            currentYear = changedYear;
            callData(changedYear);
        }

    }

    /**
     * yearPosition must be a valid index into mYears. For a year with no categories, the empty
     * layout is shown. The temporary fragment is never added to the pager; its onTellMeNullContent
     * callback dismisses the dialog.
     */
    private void callData(int yearPosition){

        if(mYears!=null && mYears.size()>0)
        {
            Catagories c = mYears.get(yearPosition).getCatagories();
            if(c!=null && c.size() >0){
                nullContentLayout.setVisibility(View.GONE);
                // cleanData empties categories and pages first, so the new year's pages replace
                // the old ones.
                cleanData();
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.VISIBLE);
                }
                for(int i=0;i<c.size();i++){
                    String id = c.get(i).getCatagory_id();
                    String category_name = c.get(i).getCatagory_name();
                    // A new Catagory copying id and name is inserted, rather than the year's own
                    // object.
                    Catagory cat = new Catagory();
                    cat.setCatagory_name(category_name);
                    cat.setCatagory_id(id);
                    mCatagories.insert(cat);

                }
            }else{
                nullContentLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                // This fragment only serves to fire onTellMeNullContent; since it is never shown,
                // onTellMeNullContent is the only callback it needs.
                Fragment_LevelB_One fragment = Fragment_LevelB_One.newInstance();
                fragment.setOnLevelB1GetDataLinstener(new Fragment_LevelB_One.OnLevelB1GetDataLinstener() {
                    @Override
                    public void onGetdataComplete() {
                    }

                    @Override
                    public void onGetdataError(Year year, Catagory catagory) {

                    }

                    @Override
                    public void onStarDownload() {

                    }

                    @Override
                    public void onTellMeNullContent() {
                        progressDialog.dismiss();
                    }
                });
                fragment.tellmeIsNullContent();
            }
        }

    }

    /**
     * Clears both lists together, so they stay index-aligned when a new year is loaded.
     */
    private void cleanData(){

        if(mCatagories!=null && listFragment!=null){
            mCatagories.clear();
            listFragment.clear();
        }
    }

    @Override
    public void onCategoriesChange(Catagories catagories) {
        Fragment_LevelB_One fragment = Fragment_LevelB_One.newInstance();
        fragment.setOnLevelB1GetDataLinstener(new Fragment_LevelB_One.OnLevelB1GetDataLinstener() {
            @Override
            public void onGetdataComplete() {
                if(progressDialog!=null)
                progressDialog.dismiss();
            }

            @Override
            public void onGetdataError(Year year, Catagory catagory) {
                if(progressDialog!=null)
                progressDialog.dismiss();
            }

            @Override
            public void onStarDownload() {
                progressDialog.show();
            }

            @Override
            public void onTellMeNullContent() {
                progressDialog.dismiss();
            }
        });
        listFragment.add(fragment);
        mAdapter.notifyDataSetChanged();
    }

    private void removeCategory(Catagory catagory){

        for(int i=0;i<mCatagories.size();i++){
            if(catagory!=null){
                String catId = catagory.getCatagory_id();
                String mCatId = mCatagories.get(i).getCatagory_id();
                if(catId.equals(mCatId))
                {

                }
            }
        }
    }

    /**
     * A FragmentStatePagerAdapter on the child fragment manager, so pages belong to this fragment.
     */
    private class pagerAdapter extends FragmentStatePagerAdapter {

        public pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The initial page does not get onPageSelected when the pager first shows it, so page
            // 0 is loaded here; other pages load in onPageSelected.
            if(position==0){
                listFragment.get(position).loadData(mYears.get(currentYear),mCatagories.get(0));
            }

            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            // Also hides the tab strip when there are no pages and shows it otherwise, on each
            // count query.
            if(listFragment.size() == 0){
                mTabStrip.setVisibility(View.GONE);
            }else{
                mTabStrip.setVisibility(View.VISIBLE);
            }

            return listFragment.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager re-create every page on notifyDataSetChanged, so pages
            // built for a new year take the place of the old ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String catagory_name = null;

            // Only a NullPointerException is caught; in that case it is logged and the title stays
            // null.
            try{
                catagory_name = mCatagories.get(position).getCatagory_name();
            }catch (NullPointerException e){
                Log.e("Fragment_Level_B","getPagetitleError" + e.toString());
            }
            return catagory_name;
        }
    }
}
