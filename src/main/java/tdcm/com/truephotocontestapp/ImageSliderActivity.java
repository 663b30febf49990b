/*
 * Shows a list of photo contents in a full-screen swipeable pager, starting at the item passed in
 * the launching intent. A tap on the image toggles the top and bottom bars. Each page change
 * refreshes the pagination, the title and owner line, the optional detail text, the link button
 * and the favorite icon. The favorite, share and save actions work on the bitmap the adapter has
 * shown, and are allowed only after that page's image has finished downloading. Favorites are kept
 * as JSON in shared preferences, plus a JPEG in internal storage under the same key, capped at 30
 * entries.
 */
package tdcm.com.truephotocontestapp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import tdcm.com.truephotocontestapp.Adapter.AdapterFullscreenImageSlider;
import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.Helper.TrueTextView;
import tdcm.com.truephotocontestapp.Model.Content;
import tdcm.com.truephotocontestapp.Model.Contents;

public class ImageSliderActivity extends Activity implements Contents.OnContentsChangeListener {

    /**
     * Shared with the adapter, whose getCount reads its size, and observed through
     * onContentsChange so the pager redraws when it changes.
     */
    Contents mContents = new Contents();
    ViewPager mViewPager;
    AdapterFullscreenImageSlider mAdapter;
    private RelativeLayout bottomLayout, topLayout;
    private LinearLayout layoutDesc;
    private Button btnClose, linkUrl;
    private ImageButton btnFav, btnOther, btnInfo;
    private TrueTextView txtDesc, primaryDesc;
    private TrueTextView txtPagination;
    /**
     * The content the caller asked to open first; it is matched by image id against the received
     * list in onCreate.
     */
    Content choose;
    private static final String TAG = "ImageSlider";
    /**
     * Trimmed detail text of the current page, or empty when there is none; getInformation resets
     * it on every call and the info button reads it.
     */
    private String imageDetails = "";
    /**
     * Whether the top and bottom bars are shown; changeStateMenu flips it on each image tap.
     */
    private Boolean isMenuVisible = false;
    private boolean isFavorite = false;
    private boolean isDescVisible = false;
    /**
     * Set by checkFavorite when at least LIMIT_FAVORITE favorite keys exist; Favorite refuses to
     * add while it is true.
     */
    private boolean isLimit = false;
    /**
     * Updated only in onConfigurationChanged, so it stays false until the first orientation change
     * reaches this activity.
     */
    private boolean isLandscape = false;
    private static final int LIMIT_FAVORITE = 30;
    /**
     * Link of the current page as stored in the content, without the scheme prefix that the click
     * handler may add.
     */
    private String strLinkURL;
    private SharedPreferences preferences;
    /**
     * Held in a field because shared preferences keep their change listeners only weakly; a
     * listener referenced only inline could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener spChanged;
    /**
     * Pager positions whose image has finished downloading; a position may appear more than once,
     * and error events remove every copy.
     */
    private ArrayList<Integer> listDownloadComplete = new ArrayList<Integer>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = Preference.getInstance(this);
        setContentView(R.layout.activity_image_slider);
        // Fires for any key containing "Favorite", then rereads the favorite state of the visible
        // page so isFavorite, isLimit and the icon follow the committed edit. It only becomes
        // active once Favorite or unFavorite registers it.
        spChanged = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                Log.d("sharedPreference", key);
                if (key.contains("Favorite")) {
                    checkFavorite(mViewPager.getCurrentItem());
                    Toast.makeText(ImageSliderActivity.this, "savedToFavorite", Toast.LENGTH_SHORT).show();
                }
            }
        };

        mContents.setOnContentsChangeListener(this);

        mViewPager = (ViewPager) findViewById(R.id.imageSliderpager);
        // getCount is overridden to read the shared mContents directly, so the page count always
        // matches the list that the insert calls fill.
        mAdapter = new AdapterFullscreenImageSlider(ImageSliderActivity.this, mContents) {

            @Override
            public int getCount() {
                return mContents.size();
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int i, float v, int i2) {
                Log.d("ImageSlider", "pageScorolled");
            }

            // Each new page resets its view state: favorite flag and icon, text fields, link
            // button, and a closed info panel. The title line is shown again only if the bars are
            // visible.
            public void onPageSelected(int i) {
                Log.d("ImageSlider", "pageSelected" + i);
                isFavorite = checkFavorite(i);
                getInformation();
                checkVisibleLinkURLButton();
                closeDesc();
                if (isMenuVisible)
                    primaryDesc.setVisibility(View.VISIBLE);
            }

            public void onPageScrollStateChanged(int i) {
                Log.d("ImageSlider", "pageStateChange");
            }
        });

        mAdapter.setOnImageSliderTouchListener(new AdapterFullscreenImageSlider.OnImageSliderTouchListener() {
            @Override
            public void onTouch() {
                Log.d("ImageSlider", "click on listener on ImageSliderTouch");
                changeStateMenu();
            }

            @Override
            public void onStartImageDownload(int position) {
            }

            @Override
            public void onImageDownloadComplete(int position) {
                listDownloadComplete.add(position);
            }

            @Override
            public void onImageDownloadError(int position) {
                // The list can hold duplicates, so it is walked from the end. Removing index i
                // there leaves the indices still to be checked unchanged. remove gets an int here,
                // so it removes by index, and the == comparison unboxes the Integer, so values are
                // compared rather than objects.
                int haveIn = listDownloadComplete.indexOf(position);
                if(haveIn>=0)
                {
                    for(int i=listDownloadComplete.size()-1; i>=0; i--)
                    {
                        if(listDownloadComplete.get(i)==position)
                        {
                            listDownloadComplete.remove(i);
                        }
                    }
                }
            }
        });

        bottomLayout = (RelativeLayout) findViewById(R.id.layoutBottomBar);
        btnClose = (Button) findViewById(R.id.btnClose);
        btnFav = (ImageButton) findViewById(R.id.btnFav);
        btnInfo = (ImageButton) findViewById(R.id.btnInfo);
        btnOther = (ImageButton) findViewById(R.id.btnOther);
        txtDesc = (TrueTextView) findViewById(R.id.txtDescriptionImage);
        layoutDesc = (LinearLayout) findViewById(R.id.descLayout);
        topLayout = (RelativeLayout) findViewById(R.id.topBarLayout);
        primaryDesc = (TrueTextView) findViewById(R.id.txtPrimaryDesc);
        primaryDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtPagination = (TrueTextView) findViewById(R.id.txtPagination);
        linkUrl = (Button) findViewById(R.id.linkUrl);
        // The link button gets the bundled font and a text size 4 pixels larger than its layout
        // value.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/TMedium.ttf");

        linkUrl.setTypeface(font, Typeface.NORMAL);
        linkUrl.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkUrl.getTextSize() + 4);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSliderActivity.this.finish();
            }
        });

        // Bars and text start hidden; the first tap on the image fades them in through
        // changeStateMenu.
        bottomLayout.setVisibility(View.INVISIBLE);
        primaryDesc.setVisibility(View.INVISIBLE);
        layoutDesc.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.INVISIBLE);

        btnFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Favoriting needs the displayed bitmap, so the click does nothing but show a wait
                // toast until the current position is in listDownloadComplete.
                if(checkCompleteImageDownload())
                {
                if (isFavorite) {
                    unFavorite();
                } else {
                    Favorite();
                }
                    Log.d("favBtn","enable");
                }
                Log.d("favBtn","disable");
            }
        });

        btnOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(checkCompleteImageDownload())
                {
                PopupMenu popupMenu = new PopupMenu(ImageSliderActivity.this, v);

                popupMenu.setOnMenuItemClickListener(new MyPopupHandler());
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popupmenu_imageslider, popupMenu.getMenu());
                popupMenu.show();
                }
            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Non-empty details are shown as they are. Otherwise the panel still opens
                // whenever checkVisibleLinkURLButton reports a current item, so the link button
                // can be reached, with a fixed Thai placeholder as text. That call also refreshes
                // strLinkURL and the button visibility.
                if (imageDetails != null && !imageDetails.equals("") && !imageDetails.isEmpty() )
                {
                        toggleDes();
                }
                else if(imageDetails != null && !imageDetails.equals("") && !imageDetails.isEmpty() || checkVisibleLinkURLButton() )
                {
                    toggleDes();
                    txtDesc.setText("ไม่พบคำอธิบายภาพนี้");
                }
                else
                {
                    Toast.makeText(ImageSliderActivity.this, "Not found Image Info", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // The chosen item and the full list come from the intent extras. Each element is
            // copied into mContents, and the pager jumps to the element whose image id matches the
            // chosen one.
            choose = getIntent().getParcelableExtra("content");
            Contents mTmp = bundle.getParcelable("contents");

            if (mTmp != null) {
                for (int i = 0; i < mTmp.size(); i++) {
                    mContents.insert(mTmp.get(i));
                    if (this.checkChooseContent(mContents.get(i))) {
                        mViewPager.setCurrentItem(i, true);
                    }
                }
            }
        }
        // setCurrentItem to a page other than 0 fires onPageSelected, which already fills in the
        // details. Page 0 produces no selection change, so the details are loaded here for it.
        isFavorite = checkFavorite(mViewPager.getCurrentItem());
        if (mViewPager != null && mViewPager.getCurrentItem() == 0)
            getInformation();

        linkUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strLinkURL != null && !strLinkURL.trim().isEmpty()) {

                    if (strLinkURL.contains("http://") == false && strLinkURL.contains("https://") == false) {
                        strLinkURL = "http://" + strLinkURL;
                    }

                    URL url = null;

                    try {
                        url = new URL(strLinkURL);
                    } catch (MalformedURLException e) {
                        Log.v("myApp", "bad url entered");
                    }
                    if (url != null) {
                        Uri uri = Uri.parse(strLinkURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ImageSliderActivity.this, "cannot open this url", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        checkVisibleLinkURLButton();
    }
    /**
     * Linear scan of the download list for the current pager position; shows a wait toast and
     * returns false when it is not found.
     */
    private boolean checkCompleteImageDownload()
    {
        for(int i=0; i<listDownloadComplete.size(); i++)
        {
            if(listDownloadComplete.get(i) == mViewPager.getCurrentItem())
            {
                return true;
            }
        }
        Toast.makeText(this,"please wait until completed image download",Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shows the link button only for a non-blank link. It returns true whenever the list has a
     * current item, with or without a link, and it sets strLinkURL to that item's raw link, or to
     * null when the list is empty.
     */
    private boolean checkVisibleLinkURLButton() {
        boolean isHave = false;
        strLinkURL = null;
        if (mContents != null && mViewPager != null && mContents.size() > 0) {
            Content c = mContents.get(mViewPager.getCurrentItem());
            String url = c.getItem().getLink_url();
            if (url == null || url.trim().isEmpty() || url.trim().equals("")) {
                linkUrl.setVisibility(View.GONE);
            } else {
                linkUrl.setVisibility(View.VISIBLE);
            }
            // true whenever there is a current item, even without a link
            isHave = true;
            strLinkURL = url;
        }
        return isHave;
    }

    private void setUpPrimaryDescription() {
        String description = "";
        if (mViewPager != null && mContents != null) {
            Content c = mContents.get(mViewPager.getCurrentItem());
            // Builds two lines: the picture name, then a fixed Thai word followed by the trimmed
            // owner name. In landscape the text is hidden again right away.
            description = String.format("%s \nโดย %s", c.getItem().getPic_name(), c.getItem().getOwner().trim());
        }
        primaryDesc.setText(description);
        checkScreenOrientationForHidePrimaryDesc();
    }

    private void setUpTopLayout() {
        int current = 0;
        int all = 0;
        if (mViewPager != null && mContents != null) {
            current = mViewPager.getCurrentItem();
            all = mContents.size();
        }
        // The index shown starts at 1: position 2 of a list of 10 reads "3 of 10".
        txtPagination.setText(String.format("%d of %d", current + 1, all));
    }

    /**
     * Swaps the detail panel and the title line with a 500 ms fade, keeping isDescVisible in step.
     * In both directions the title line is hidden again in landscape.
     */
    private void toggleDes() {
        if (isDescVisible) {
            isDescVisible = false;
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setDuration(500);
            layoutDesc.startAnimation(fadeOut);
            layoutDesc.setVisibility(View.INVISIBLE);
            primaryDesc.setVisibility(View.VISIBLE);
            checkScreenOrientationForHidePrimaryDesc();
        } else {
            isDescVisible = true;
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(500);
            layoutDesc.startAnimation(fadeIn);
            layoutDesc.setVisibility(View.VISIBLE);
            primaryDesc.setVisibility(View.INVISIBLE);
            checkScreenOrientationForHidePrimaryDesc();
        }

    }

    /**
     * Fades out only the detail panel and leaves the title line as it is; callers that want the
     * title line back set it visible themselves.
     */
    private void closeDesc() {

        if (isDescVisible) {
            isDescVisible = false;
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setDuration(500);
            layoutDesc.startAnimation(fadeOut);
            layoutDesc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes pagination and title for the current page, then copies the trimmed detail into
     * txtDesc and imageDetails. When the detail is null or blank, imageDetails stays empty and
     * txtDesc keeps its earlier text until the info button replaces it.
     */
    private void getInformation() {
        imageDetails = "";
        if (mContents != null && mContents.size() != 0) {
            Content c = mContents.get(mViewPager.getCurrentItem());
            if (c != null) {

                String desText = c.getItem().getDetail() == null ? null : c.getItem().getDetail().trim();
                setUpTopLayout();
                setUpPrimaryDescription();
                if (desText != null && !desText.isEmpty() && !desText.equals("")) {
                    Log.d(TAG, "show Information");
                    txtDesc.setText(desText);
                    imageDetails = desText;
                }
            }
        }
        Log.d(TAG, "no information");
    }

    private void changeStateMenu() {
        if (isMenuVisible) {
            isMenuVisible = false;
            fadeOutLayout();
        } else if (!isMenuVisible) {
            isMenuVisible = true;
            fadeInLayout();
        }
    }

    /**
     * One animation instance is shared by both bars and the title line. The title line is animated
     * only if the detail panel is not already covering it, and the detail panel is then closed
     * too.
     */
    private void fadeOutLayout() {
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(500);
        bottomLayout.startAnimation(fadeOut);
        bottomLayout.setVisibility(View.INVISIBLE);
        topLayout.startAnimation(fadeOut);
        topLayout.setVisibility(View.INVISIBLE);
        if (!isDescVisible) {
            primaryDesc.startAnimation(fadeOut);
            primaryDesc.setVisibility(View.INVISIBLE);
        }
        closeDesc();
        checkScreenOrientationForHidePrimaryDesc();
    }

    /**
     * Any open detail panel is closed before the bars fade back in.
     */
    private void fadeInLayout() {
        closeDesc();
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        bottomLayout.startAnimation(fadeIn);
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.startAnimation(fadeIn);
        topLayout.setVisibility(View.VISIBLE);
        if (isDescVisible) {
            layoutDesc.startAnimation(fadeIn);
            layoutDesc.setVisibility(View.VISIBLE);
            primaryDesc.setVisibility(View.INVISIBLE);
        } else {
            primaryDesc.startAnimation(fadeIn);
            primaryDesc.setVisibility(View.VISIBLE);
        }
    }

    private void checkFavoriteIcon() {
        if (isFavorite) {
            btnFav.setImageResource(R.drawable.fav_active);
        } else {
            btnFav.setImageResource(R.drawable.fav_inactive);
        }
    }

    /**
     * Scans every preference key containing "Favorite_" to count the stored favorites and to find
     * this page's key, built from its image id. For example, 30 stored keys set isLimit, so one
     * more add is refused. Updates isFavorite and the icon, and returns false without changes when
     * the list is empty.
     */
    private boolean checkFavorite(int position) {
        boolean hasFav = false;
        if (mContents != null && mContents.size() > 0) {

            int countFav = 0;
            String favKey = "Favorite_" + mContents.get(position).getItem().getImage_id();
            Map<String, ?> keys = preferences.getAll();
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                if (entry.getKey().contains("Favorite_")) {
                    if (entry.getKey().equals(favKey)) {
                        hasFav = true;
                    }
                    countFav++;
                }
            }
            if (countFav >= LIMIT_FAVORITE) {
                isLimit = true;
            } else if (countFav < LIMIT_FAVORITE) {
                isLimit = false;
            }
            if (hasFav) {
                isFavorite = true;
                checkFavoriteIcon();
                return true;
            } else {
                isFavorite = false;
                checkFavoriteIcon();
                return false;
            }
        }
        return false;
    }

    private void unFavorite() {
        SharedPreferences.Editor editor = preferences.edit();
        // The change listener is registered before the commit so the edit is reported back to
        // checkFavorite. Registering the same listener again keeps a single registration.
        preferences.registerOnSharedPreferenceChangeListener(spChanged);
        editor.remove("Favorite_" + mContents.get(mViewPager.getCurrentItem()).getItem().getImage_id());
        editor.commit();
        checkFavoriteIcon();
    }

    /**
     * Stores a favorite in two places: the displayed bitmap goes to an internal file named
     * "Favorite_<image id>", and the content, with its cache URL set to that name, is saved as
     * Gson JSON under the same preference key. The preference entry is written only if the file
     * save succeeds.
     */
    private void Favorite() {
        if (!isLimit) {
            Log.d("Favorite", "click not isLimit");
            SharedPreferences.Editor editor = preferences.edit();
            preferences.registerOnSharedPreferenceChangeListener(spChanged);
            Content c = mContents.get(mViewPager.getCurrentItem());
            if (c != null) {
                // The adapter's image view is looked up by the image id parsed as an int, so a
                // non-numeric id throws NumberFormatException here.
                Bitmap sourceBitmap = ((BitmapDrawable) mAdapter.getImageView(Integer.parseInt(c.getItem().getImage_id())).getDrawable()).getBitmap();
                if (sourceBitmap != null) {
                    String cache = "Favorite_" + c.getItem().getImage_id();
                    if (saveImageToInternalStorage(sourceBitmap, cache)) {
                        c.setCacheURL(cache);
                        Gson gson = new Gson();
                        String json = gson.toJson(c);
                        editor.putString(cache, json);
                        editor.commit();
                    }
                }
            }
        } else {
            Toast.makeText(this, "คุณมีภาพที่ชื่นชอบครบ 30 ภาพแล้วค่ะ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a quality-45 JPEG into an app-private file, replacing any earlier file
     * with that name. It returns true once the stream closes without an exception, and false after
     * logging any exception.
     */
    public boolean saveImageToInternalStorage(Bitmap image, String name) {

        boolean saved = false;
        try {
            FileOutputStream fos = this.openFileOutput(name, Context.MODE_PRIVATE);
            image.compress(Bitmap.CompressFormat.JPEG, 45, fos);
            fos.close();
            saved = true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
        }

        return saved;
    }

    /**
     * Two contents match when their image ids are equal. A null in either item chain is caught and
     * counts as no match.
     */
    private boolean checkChooseContent(Content content) {
        boolean result = false;
        try {
            if (content != null && choose != null) {
                String base = content.getItem().getImage_id();
                String chosen = choose.getItem().getImage_id();
                if (base.equals(chosen)) {
                    result = true;
                }
            }
        } catch (NullPointerException e) {
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_photoview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContentsChange(Contents contents) {
        // Called when the shared contents change, so the pager picks up the new count and pages.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the popup's share and save items to share and saveToGellery. Returns false for any
     * other item so the menu's default handling still applies.
     */
    private class MyPopupHandler implements PopupMenu.OnMenuItemClickListener {

        public boolean onMenuItemClick(MenuItem item) {

            boolean isConsume = true;

            switch (item.getItemId()) {

                case R.id.shareMenu:

                    share();

                    break;

                case R.id.saveMenu:

                    saveToGellery();

                    break;

                default:

                    isConsume = false;

                    break;
            }

            // the return boolean consume is similar to onOptionsItemSelected()
            // returning true means that this click event was handled here

            return isConsume;

        }

    }

    /**
     * The share URL is only logged. What gets shared is the displayed bitmap, inserted into the
     * media store by getImageUri and sent as an image/jpeg stream through a chooser. Nothing is
     * sent if the insert gives no URI.
     */
    private void share() {

        Log.d("MenuImageSlider", "share_url :" + mContents.get(mViewPager.getCurrentItem()).getItem().getShare_url());
        Bitmap sourceBitmap = ((BitmapDrawable) mAdapter.getImageView(Integer.parseInt(mContents.get(mViewPager.getCurrentItem()).getItem().getImage_id())).getDrawable()).getBitmap();
        if (sourceBitmap != null) {
            Uri imageUri = getImageUri(this, sourceBitmap);
            if (imageUri == null) return;
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setType("image/jpeg");
            startActivity(Intent.createChooser(share, "Share to"));
        }
    }

    /*
         * Inserts the image into the media store and returns its URI.
         *
         * @param inContext
         *            Context to get resource from.
         * @param inImage
         *            Image to get URI for.
         * @return Image URI
         */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        // The image is inserted into the media store with the fixed title "Title". The returned
        // path string is parsed into the URI that the share intent sends; a failed insert gives null.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Writes the displayed bitmap as a quality-45 JPEG named after the image id into a
     * PhotoContest folder on external storage, creating the folder if needed. If compress reports
     * success, it also adds a media store record with that title and the JPEG mime type.
     */
    private synchronized void saveToGellery() {

        Log.d("MenuImageSlider", "save");
        boolean imageSaved = false;
        String imageName = null;
        Content c = mContents.get(mViewPager.getCurrentItem());
        imageName = c.getItem().getImage_id();

        Bitmap sourceBitmap = ((BitmapDrawable) mAdapter.getImageView(Integer.parseInt(c.getItem().getImage_id())).getDrawable()).getBitmap();
        if (sourceBitmap != null) {
            if (!sourceBitmap.isRecycled()) {
                // Get SDcard path
                File storagePath = new File(Environment.getExternalStorageDirectory() + "/PhotoContest/");
                storagePath.mkdirs();

                // Create the image object within SDcard folder
                File imageFile = new File(storagePath, String.format("%s.jpg", imageName));

                // Store the image
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageFile);
                    imageSaved = sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 45, out);

                } catch (Exception e) {
                    Log.e("MenuImageSlider", "Unable to write the image to gallery", e);
                } finally {
                    // The stream is flushed and closed in finally, so the file handle is released
                    // even when compress throws.
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Now store other details to the database, once the file is written
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, imageName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                if (imageSaved)
                    this.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // The toast reads "Image saved..." or "Image NOT saved..." by inserting "NOT " only
            // when the write failed. A recycled bitmap skips the write and leads to the NOT
            // message.
            Toast.makeText(this, String.format("Image %ssaved in Media Gallery...", (imageSaved ? "" : "NOT ")), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Music stops when the user leaves through home or recents; onResume decides whether to
        // start it again.
        SplashScreen.stopBGM();
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkBGMState();
    }

    /**
     * Reads the stored sound state, using 99 as the default when it was never written: 99 leaves
     * the music as it is, 0 stops it, and any other value plays it.
     */
    private void checkBGMState() {
        int s = Preference.getInstance(this.getApplicationContext()).getInt("soundstate", 99);
        if (s != 99) {
            if (s == 0)
                SplashScreen.stopBGM();
            else
                SplashScreen.playBGM(ImageSliderActivity.this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else
            isLandscape = false;
        checkScreenOrientationForHidePrimaryDesc();

    }

    /**
     * Can only hide the title line, never show it; the callers decide when it becomes visible.
     */
    private void checkScreenOrientationForHidePrimaryDesc() {
        if (isLandscape)
            primaryDesc.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
