package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.keyboard.ui.AppState;
import app.keyboard.ui.ThemeItemClickListener;
import app.keyboard.ui.VersionUtils;

public class ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
    public ListView themeList;
    public String[] themeAssets;
    public DisplayImageOptions displayOptions;
    public int itemHeight;
    public int itemPadding;
    public int borderPadding;
    public ImageView backButton;
    public ImageView settingsButton;
    public String[] backgroundAssets;
    public LinearLayout adContainer;
    public SharedPreferences.Editor editor;
    public AdView adView;
    public String[] settingItems = new String[]{"Setting"};
    public Bitmap backgroundBitmap = null;
    public ArrayList<String> themeUrls = new ArrayList<>();
    public String mBgImagePath = null;
    public ArrayList<String> backgroundUrls = new ArrayList<>();

    /**
     * Sizes the banner to the screen width in dp for the current orientation before requesting an
     * ad, so adView must already have been created and added by onCreate.
     */
    public final void loadAd() {
        int adWidth;

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Pixels divided by density give dp, truncated by the cast; for example 1080 px at density
        // 2.625 gives 411 dp.
        adWidth = (int) (adWidthPixels / density);

        // Ad size for the screen width in dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set the adSize (width and height) to the view.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Ads are set up only when the isAdVisible resource is true; any exception along the way
        // is printed and the screen still loads.
        boolean isAdVisible = getResources().getBoolean(R.bool.isAdVisible);
        if (isAdVisible) {
            try {
                adContainer = (LinearLayout) findViewById(R.id.rl_bottom);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                adContainer.addView(adView);
                // When VersionUtils.isSupported() is false, the AdView stays in the container but
                // no ad is requested.
                if (VersionUtils.isSupported())
                    loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every preview row is 180 dp tall, converted to pixels by AppState.dpToPx.
        itemHeight = AppState.dpToPx(this, 180);
        // Padding steps by screen width: below 480 gives row padding 5 and border 1, 480 to 699
        // gives 10 and 2, and 700 or more gives 20 and 1; a width of 600 takes the middle branch.
        if (AppState.screenWidth < 480) {
            itemPadding = 5;
            borderPadding = 1;
        } else if (AppState.screenWidth < 700) {
            itemPadding = 10;
            borderPadding = 2;
        } else {
            itemPadding = 20;
            borderPadding = 1;
        }
        Bundle extras = getIntent().getExtras();
        extras.getBoolean("flgbool");
        backButton = (ImageView) findViewById(R.id.ivBackForActivityTheme);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityTheme);
        themeList = (ListView) findViewById(R.id.lvThemeForActivityTheme);
        backButton.setOnClickListener(new BackClickListener());
        settingsButton.setOnClickListener(new SettingsClickListener());
        // One editor is kept for the activity and reused by the background thread in onItemClick.
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        // Image loader configuration: lower thread priority, one size of each image in the
        // memory cache, MD5 names on disk and the newest task first. init keeps the first
        // configuration when the loader is already set up, so a recreated activity keeps it.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);
        // Display options shared by every row: images are cached in memory and on disk and decoded
        // as RGB_565, which uses two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(-16711936)
                .showImageOnFail(-16777216)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        try {
            themeAssets = listAssets("themes");
        } catch (IOException io) {
            io.printStackTrace();
        }
        for (String assetStr : themeAssets) {
            themeUrls.add("assets://themes/" + assetStr);
        }
        try {
            backgroundAssets = listAssets("background");
        } catch (IOException io) {
            io.printStackTrace();
        }
        // Backgrounds pair with themes by position, because ThemeAdapter reads backgroundUrls at
        // the same index as themeUrls.
        for (String assetStr : backgroundAssets) {
            backgroundUrls.add("assets://background/" + assetStr);
        }
        themeList.setAdapter(new ThemeAdapter());
        themeList.setOnItemClickListener(this);
        // A saved custom background is decoded once here at ARGB_8888 and reused by every row
        // while customBackground is set; without the file, backgroundBitmap stays null.
        File imageFile = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        if (imageFile.exists()) {
            mBgImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            backgroundBitmap = BitmapFactory.decodeFile(mBgImagePath, options);
        }
    }

    /**
     * Returns the names directly under the given assets folder; the folder is listed once for the
     * logged count and again for the result.
     */
    public final String[] listAssets(String str_folder) throws IOException {
        Log.d("tag", "Asset : " + getAssets().list(str_folder).length);
        return getAssets().list(str_folder);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long id) {
        // The preference write and theme application run on a new thread, then the result is set
        // and the activity finished back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                editor.putInt("theme_no", i);
                // commit blocks until the value is written, which this background thread can wait
                // for without stalling the UI.
                editor.commit();
                // The theme is applied only when no custom background is in use and the index
                // actually changes; themeIndex is updated either way, so the checkmark follows the
                // new choice.
                if (!AppState.customBackground && AppState.themeIndex != i) {
                    AppState.applyTheme(getApplicationContext(), i);
                }
                AppState.themeIndex = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // keyboardMode is reset to 0 before returning, and the caller gets the
                        // tapped position in the selected extra.
                        AppState.keyboardMode = 0;
                        intent.putExtra("selected", i);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The back icon behaves the same as the system back key.
            onBackPressed();
        }
    }

    public class SettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Context mContext = getApplicationContext();
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = mLayoutInflater.inflate(R.layout.popup, null);
            ListView listView = (ListView) popUpView.findViewById(R.id.lvPopup);
            ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.menu_list_items,
                    R.id.textdata, settingItems);
            listView.setAdapter(adapter);
            // Passing true makes the popup focusable, so it receives key events such as back while
            // shown.
            final PopupWindow popupWindow = new PopupWindow(popUpView,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    true);

            // A non-null background lets the popup close on touches outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
            // Drops below the settings icon, shifted by the popup_x and popup_y dimensions in
            // pixels, truncated to whole numbers.
            popupWindow.showAsDropDown(settingsButton, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

            // Taps on the single Setting entry go to ThemeItemClickListener, which is handed this
            // activity and the popup.
            listView.setOnItemClickListener(
                    new ThemeItemClickListener(ThemeActivity.this, popupWindow));
        }
    }

    /**
     * One row per theme URL, with the list position serving as item id and as the theme index.
     */
    public class ThemeAdapter extends BaseAdapter {
        ThemeAdapter() {
        }

        @Override
        public int getCount() {
            return themeUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return themeUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LinearLayout rowLayout = new LinearLayout(getApplicationContext());
            rowLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            RelativeLayout imageLayout = new RelativeLayout(getApplicationContext());
            imageLayout.setGravity(Gravity.CENTER);
            ImageView themeView = new ImageView(getApplicationContext());
            ImageView backgroundView = new ImageView(getApplicationContext());
            themeView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Previews stretch to the row width at the fixed row height.
            themeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            backgroundView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            ImageLoader.getInstance().displayImage(themeUrls.get(i), themeView, displayOptions);
            // When customBackground is set, the custom bitmap, null if no file was saved, sits
            // behind every theme; otherwise each row loads the background asset at its own
            // position.
            if (AppState.customBackground) {
                backgroundView.setImageBitmap(backgroundBitmap);
            } else {
                ImageLoader.getInstance().displayImage(backgroundUrls.get(i), backgroundView, displayOptions);
            }

            // The background is added first and the theme second, so the theme preview is drawn on
            // top of it.
            imageLayout.addView(backgroundView);
            imageLayout.addView(themeView);
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setBackgroundResource(R.drawable.checkimg);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The selected row gets a centered check image, the highlighted border and 5 more
            // pixels of padding on each side, so a border padding of 2 becomes 7.
            if (i == AppState.themeIndex) {
                imageView.setLayoutParams(relativeParams);
                imageLayout.addView(imageView);
                imageLayout.setBackgroundResource(R.drawable.white_border1);
                imageLayout.setPadding(borderPadding + 5, borderPadding + 5, borderPadding + 5, borderPadding + 5);
            } else {
                imageLayout.setBackgroundResource(R.drawable.white_border);
                imageLayout.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
            }
            rowLayout.addView(imageLayout);
            return rowLayout;
        }
    }

}
