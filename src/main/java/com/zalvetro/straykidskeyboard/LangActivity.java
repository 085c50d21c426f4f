/*
 * Language screen of the keyboard that shows a list of 46 layout names through LanguageAdapter and
 * offers a settings menu in a popup. onCreate optionally adds a banner ad and wires the back and
 * settings buttons. If AppState holds no selected languages, it seeds three English layouts and
 * saves them through AppState.saveLanguages before filling the list. Choices made in the popup
 * menu are handled by LangItemClickListener, which is given this activity and the popup window.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.keyboard.ui.AppState;
import app.keyboard.ui.LangItemClickListener;
import app.keyboard.ui.VersionUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import adapter.LanguageAdapter;

import java.util.ArrayList;

public class LangActivity extends Activity 
{
	/**
	 * Entries of the popup menu; its only entry is "Setting".
	 */
	public String[] settingsMenuItems = { "Setting"};

	
	/**
	 * Display names in list order. The number after the dot in each seeded selectedLanguages entry
	 * equals the name's position here, for example "English(QWERTZ).2".
	 */
	public ArrayList<String> languageNames = new ArrayList<String>();
	
	public ImageView backButton;
	public ImageView settingsButton;
	public ListView languageList;
    public AdView adView;
    public LinearLayout bottomLayout;
	
    /**
     * Same banner sizing as the settings screen: the screen width in pixels divided by density
     * gives the dp width, and the size is set before the request.
     */
    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();

        // Banner width in dp, taken from the full screen width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        
        // Start loading the ad.
        adView.loadAd(adRequest);
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        
        // Errors while building the banner are printed and ignored, so the language list still
        // appears.
        if(getResources().getBoolean(R.bool.isAdVisible)){
    		try {
	        	bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
	        	adView = new AdView(this);
	        	adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
	            bottomLayout.addView(adView);
	      
	            if(VersionUtils.shouldShowAds()){
	            	loadAd();
	            }
	            
        	} catch (Exception e) {
				e.printStackTrace();
			}
    	}
        backButton = (ImageView)findViewById(R.id.ivBackForActivityLang);
        settingsButton = (ImageView)findViewById(R.id.ivKeyboardSettingForActivityLang);
        languageList = (ListView)findViewById(R.id.lvLangForActivityLang);
        backButton.setOnClickListener(new BackClickListener());
        settingsButton.setOnClickListener(new SettingsMenuClickListener());
        // Seeding happens only when the list is empty. Any existing selection, even of one
        // language, is kept unchanged.
        if (AppState.selectedLanguages.size() <= 0) {
            AppState.selectedLanguages.add("English.0");
            AppState.selectedLanguages.add("English(AZERTY).1");
            AppState.selectedLanguages.add("English(QWERTZ).2");
            AppState.saveLanguages(LangActivity.this);
        }
        
        languageNames.add("English");
        languageNames.add("English(AZERTY)");
        languageNames.add("English(QWERTZ)");
        languageNames.add("Arabic");
        languageNames.add("Bulgarian");
        languageNames.add("Catalan");
        languageNames.add("Croatian");
        languageNames.add("Czech");
        languageNames.add("Danish");
        languageNames.add("Dutch");
        languageNames.add("Dutch(België)");
        languageNames.add("French");
        languageNames.add("Finnish");
        languageNames.add("Georgian");
        languageNames.add("German");
        languageNames.add("Greek");
        languageNames.add("Hebrew");
        languageNames.add("Hindi");
        languageNames.add("Hungarian");
        languageNames.add("Indonesian");
        languageNames.add("Italian");
        languageNames.add("Japanese");
        languageNames.add("Korean");
        languageNames.add("Korean(한국어)");
        languageNames.add("Lithuanian");
        languageNames.add("Malay");
        languageNames.add("Norwegian");
        languageNames.add("Persian");
        languageNames.add("Polish");
        languageNames.add("Portuguese");
        languageNames.add("Romanian");
        languageNames.add("Russian");
        languageNames.add("Serbian");
        languageNames.add("Spanish");
        languageNames.add("Slovak");
        languageNames.add("Swedish");
        languageNames.add("Tagalog");
        languageNames.add("Thai");
        languageNames.add("Turkish");
        languageNames.add("Turkish(F key)");
        languageNames.add("Ukrainian");
        languageNames.add("Urdu");
        languageNames.add("Vietnamese");
        languageNames.add("倉頡");
        languageNames.add("注音");
        languageNames.add("速頡");
        languageList.setAdapter(new LanguageAdapter(this, languageNames));
        
       
	}
	

	public class BackClickListener implements View.OnClickListener{

		public void onClick(View view) {
			onBackPressed();
		}
		
	}
	public class SettingsMenuClickListener implements View.OnClickListener{

		/**
		 * Builds a new popup on every click, from the popup layout with a list of
		 * settingsMenuItems.
		 */
		public void onClick(View view) {

			 	Context ctx = getApplicationContext();
				
			
				
				
				
				LayoutInflater layoutInflater
				 = (LayoutInflater)ctx
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final PopupWindow popupWindow;
				
				View popupView = layoutInflater.inflate(R.layout.popup, null);  
				ListView lvPopup = (ListView)popupView.findViewById(R.id.lvPopup);
				lvPopup.setAdapter(new ArrayAdapter<String>(LangActivity.this.
		        getApplicationContext(), R.layout.menu_list_items, R.id.textdata, settingsMenuItems));

				 // The last argument makes the popup focusable, so it takes input while it is
				 // open.
				 popupWindow = new PopupWindow(
						 popupView, 
		         LayoutParams.WRAP_CONTENT,  
		         LayoutParams.WRAP_CONTENT,
		         true);
				

		         // A background drawable is set so that touches outside the popup can dismiss it.
		         popupWindow.setBackgroundDrawable(new BitmapDrawable());
		         
		         popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

		         // Anchored below the settings button and shifted by the popup_x and popup_y
		         // dimensions.
		         popupWindow.showAsDropDown(settingsButton, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));

				lvPopup.setOnItemClickListener(new LangItemClickListener(LangActivity.this,popupWindow));  
		}
		
	}
	
	/**
	 * Only delegates to the platform, so back behaves as it would without this override.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
