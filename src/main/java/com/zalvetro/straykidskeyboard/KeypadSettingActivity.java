/*
 * Settings screen for the keyboard that shows the current options from AppState in check boxes,
 * sliders and colour swatches, and writes each change back both to the default SharedPreferences
 * and to the matching AppState field. onCreate does all setup in order: an optional banner ad,
 * screen-size-based default heights, reading AppState into the widgets, and then attaching
 * listeners. The inner listener classes share the activity's single prefsEditor and widget fields
 * and commit on every change. The height sliders and the back button hand their events to listener
 * classes from app.keyboard.ui, which receive this activity.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import app.keyboard.ui.AppState;
import app.keyboard.ui.BackButtonListener;
import app.keyboard.ui.KeyboardHeightLandSliderListener;
import app.keyboard.ui.KeyboardHeightSliderListener;
import app.keyboard.ui.SettingsCallback;
import app.keyboard.ui.VersionUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import colorpicker.ColorPickerDialog;

public class KeypadSettingActivity extends Activity {

	public ImageView backButton;


	/**
	 * One editor shared by every listener below; each listener calls commit right after its put,
	 * so a value is written as soon as it changes.
	 */
	public SharedPreferences.Editor prefsEditor;
	public int keyColor = Color.YELLOW;
	public int portraitSize = 0;
	public int landscapeSize = 0;
	/**
	 * Both sizes come from the display metrics read in onCreate, so they describe the orientation
	 * the activity was created in.
	 */
	public int screenWidth = 0, screenHeight = 0;

	public CheckBox suggestionCheckBox;
	public CheckBox soundCheckBox;
	public CheckBox vibrateCheckBox;
	public CheckBox popupKeyPressBox;
	public CheckBox autoCapitalizationBox;

	public Slider soundVolumeSlider;
	public Slider portraitHeightSlider;
	public Slider landscapeHeightSlider;

	public View textColorView, previewColorView;

    public AdView adView;
    public LinearLayout bottomLayout;

    /**
     * Needs adView to exist already, so it is only called from onCreate after the AdView is built.
     * The ad size must be set before loadAd is called.
     */
    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();

        // Banner width in dp, taken from the full screen width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner, for example 1080 px at density 3.0 gives
        // a 360 dp wide ad.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        
        // Start loading the ad.
        adView.loadAd(adRequest);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keypad_setting);

    	// The whole ad setup sits in a try block, so a failure here is printed and the rest of the
    	// screen still loads.
    	if(getResources().getBoolean(R.bool.isAdVisible)){
    		try {
	        	bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
	        	adView = new AdView(this);
	        	adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
	            bottomLayout.addView(adView);
	      
	            // The AdView is always added to the layout when ads are enabled, but a request is
	            // only sent when shouldShowAds allows it.
	            if(VersionUtils.shouldShowAds()){
	            	loadAd();
	            }	            
        	} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Default keyboard heights are a third of the screen height in portrait and half the
		// screen width in landscape; for example, a 2400 px tall screen gives 800.
		portraitSize = metrics.heightPixels / 3;
		landscapeSize = metrics.widthPixels / 2;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

		try {
			getIntent().getExtras().getBoolean("backflg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		backButton = (ImageView) findViewById(R.id.ivBackForSetting);

		
		autoCapitalizationBox = (CheckBox) findViewById(R.id.cbAutoCapitalizationForSetting);
		popupKeyPressBox = (CheckBox) findViewById(R.id.cbPopupKeyPressForSetting);
		vibrateCheckBox = (CheckBox) findViewById(R.id.cbVibrateKeyPressForSetting);
		soundCheckBox = (CheckBox) findViewById(R.id.cbSoundKeyPressForSetting);
		suggestionCheckBox = (CheckBox) findViewById(R.id.cbSuggetionKeyPressForSetting);
		soundVolumeSlider = (Slider) findViewById(R.id.sbSoundVolumeForSetting);
	

		// The check boxes are only set from AppState here; nothing is written back until the user
		// clicks a label.
		if (AppState.suggestionEnabled) {
			suggestionCheckBox.setChecked(true);
		} else {
			suggestionCheckBox.setChecked(false);
		}
		if (AppState.soundEnabled) {
			soundCheckBox.setChecked(true);
		} 
		else {
			soundCheckBox.setChecked(false);
		}
		if (AppState.vibrateEnabled) {
			vibrateCheckBox.setChecked(true);
		} 
		else {
			vibrateCheckBox.setChecked(false);
		}
		if (AppState.popupEnabled) {
			popupKeyPressBox.setChecked(true);
		} 
		else {
			popupKeyPressBox.setChecked(false);
		}
		if (AppState.capsEnabled) {
			autoCapitalizationBox.setChecked(true);
		} 
		else {
			autoCapitalizationBox.setChecked(false);
		}

		// The volume slider runs from 0 to 100, matching the soundProgress value that
		// VolumeChangeListener stores.
		soundVolumeSlider.setValueRange(0, 100, true);
		soundVolumeSlider.setValue(AppState.soundProgress, true);
		portraitHeightSlider = (Slider) findViewById(R.id.sbPortraitHeightForSetting);
		portraitHeightSlider.setValueRange(0, 4, true);
		// A keyboardHeight of -1 means no height has been chosen yet. It is set to the portrait
		// default plus 20 dp, for example 800 + 60 = 860 px at density 3.0, and the slider is
		// placed on step 1 of 0 to 4.
		if (AppState.keyboardHeight == -1) { 
			AppState.keyboardHeight = portraitSize
					+ (1 * AppState.dpToPx(getApplicationContext(),
							20));
			portraitHeightSlider.setValue(1, true);
		} 
		else {
			portraitHeightSlider.setValue(AppState.progressDefault, true);
		}

		landscapeHeightSlider = (Slider) findViewById(R.id.sbLanscapeHeightForSetting);
		landscapeHeightSlider.setValueRange(0, 4, true);
		// The landscape height is reset to its default not only when it is -1 but also when it
		// already equals that default. In both cases the slider is placed on step 2 rather than on
		// the stored progressDefaultLand.
		if (AppState.keyboardHeightLand == -1
				|| AppState.keyboardHeightLand == landscapeSize
						+ (1 * AppState.dpToPx(getApplicationContext(),
								20))) {
			AppState.keyboardHeightLand = landscapeSize
					+ (1 * AppState.dpToPx(getApplicationContext(),
							20));
			landscapeHeightSlider.setValue(2, true);
		} else {
			landscapeHeightSlider.setValue(AppState.progressDefaultLand, true);
		}
		textColorView = findViewById(R.id.textColorview);
		previewColorView = findViewById(R.id.previewColorview);
		// The roundrect resource is cast to GradientDrawable so it can be recoloured, which works
		// only while that drawable stays a shape. Color.parseColor throws if the stored colour
		// string cannot be parsed.
		textColorView.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable d =  (GradientDrawable) textColorView.getBackground();
		d.setColor(Color.parseColor(AppState.customKeyTextColors[AppState.colorIndex]));
		previewColorView.setBackgroundResource(R.drawable.roundrect);
		d =  (GradientDrawable) previewColorView.getBackground();
		d.setColor(Color.parseColor(AppState.customPreviewTextColors[AppState.colorIndex]));
		findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(
				new KeyColorClickListener());
		
		findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(
						new PreviewColorClickListener());
		// Clicks go to the text labels next to the check boxes, and each listener flips its box by
		// hand.
		findViewById(R.id.tvSuggetionKeyPressForSetting).setOnClickListener(
				new SuggestionToggleListener());
		findViewById(R.id.tvSoundKeyPressForSetting).setOnClickListener(
				new SoundToggleListener());
		findViewById(R.id.tvVibrateKeyPressForSetting).setOnClickListener(
				new VibrateToggleListener());
		findViewById(R.id.tvPopupKeyPressForSetting).setOnClickListener(
				new PopupToggleListener());
		findViewById(R.id.tvAutoCapitalizationForSetting).setOnClickListener(
						new CapitalizationToggleListener());
		soundVolumeSlider
				.setOnPositionChangeListener(
				new VolumeChangeListener());
		// backButton is the same view as ivBackForSetting, so the BackButtonListener set two lines
		// later replaces BackClickListener; a view keeps only its last click listener.
		backButton.setOnClickListener(new BackClickListener());
				portraitHeightSlider.setOnPositionChangeListener(new KeyboardHeightSliderListener(KeypadSettingActivity.this));
				findViewById(R.id.ivBackForSetting).setOnClickListener(new BackButtonListener(KeypadSettingActivity.this));

	
				landscapeHeightSlider.setOnPositionChangeListener(new KeyboardHeightLandSliderListener(KeypadSettingActivity.this));

	}

	 /**
	  * Same pattern as the other toggle listeners: flip the box, then save it under the
	  * "capsEnable" key and copy the new state into AppState.capsEnabled.
	  */
	 public class CapitalizationToggleListener implements View.OnClickListener{
		
		
		public void onClick(View v) {
			
			if (autoCapitalizationBox.isChecked()) {
				autoCapitalizationBox.setChecked(false);
			} else {
				autoCapitalizationBox.setChecked(true);
			}

			prefsEditor.putBoolean("capsEnable",
					autoCapitalizationBox.isChecked());

			prefsEditor.commit();

			AppState.capsEnabled = autoCapitalizationBox.isChecked();
		}
	}
	
	 public class VolumeChangeListener implements Slider.OnPositionChangeListener{

			/**
			 * Runs on every position change, whether or not it came from the user, and commits
			 * each time. Progress 35 is stored as "progress" 35 and "soundLevel" 0.35.
			 */
			public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition, float newPosition,
					int oldProgress, int newProgress) {
				 AppState.soundProgress = newProgress;
				 AppState.soundLevel = newProgress/100.0f;
				
				 prefsEditor.putInt("progress", AppState.soundProgress);
				 prefsEditor.putFloat("soundLevel", AppState.soundLevel);
				 prefsEditor.commit();
				
			}
			
		}
	 
	 /**
	  * Saves the flipped state under "prevEnable" and mirrors it into AppState.popupEnabled.
	  */
	 public class PopupToggleListener implements View.OnClickListener{

			public void onClick(View view) {
				
				if (popupKeyPressBox.isChecked()) {
					popupKeyPressBox.setChecked(false);
				} else {
					popupKeyPressBox.setChecked(true);
				}

				prefsEditor
						.putBoolean("prevEnable", popupKeyPressBox.isChecked());

				prefsEditor.commit();

				AppState.popupEnabled = popupKeyPressBox.isChecked();
				
			}
			
		}
	 
	 /**
	  * Saves the flipped state under "vibEnable" and mirrors it into AppState.vibrateEnabled.
	  */
	 public class VibrateToggleListener implements View.OnClickListener{

			public void onClick(View view) {
				
				if (vibrateCheckBox.isChecked()) {
					vibrateCheckBox.setChecked(false);
				} else {
					vibrateCheckBox.setChecked(true);
				}

				prefsEditor.putBoolean("vibEnable", vibrateCheckBox.isChecked());

				prefsEditor.commit();

				AppState.vibrateEnabled = vibrateCheckBox.isChecked();
				
			}
			
		}
	 /**
	  * Saves the flipped state under "soundEnable" and mirrors it into AppState.soundEnabled.
	  */
	 public class SoundToggleListener implements View.OnClickListener{

			public void onClick(View v) {
				if (soundCheckBox.isChecked()) {
					soundCheckBox.setChecked(false);
				} else {
					soundCheckBox.setChecked(true);
				}

				prefsEditor.putBoolean("soundEnable", soundCheckBox.isChecked());

				prefsEditor.commit();

				AppState.soundEnabled = soundCheckBox.isChecked();
			}
		
	}
	 /**
	  * Saves the flipped state under "suggestionEnable" and mirrors it into
	  * AppState.suggestionEnabled.
	  */
	 public class SuggestionToggleListener implements View.OnClickListener{

			public void onClick(View view) {
				
				if (suggestionCheckBox.isChecked()) {
					suggestionCheckBox.setChecked(false);
				} else {
					suggestionCheckBox.setChecked(true);
				}

				prefsEditor.putBoolean("suggestionEnable", suggestionCheckBox.isChecked());

				prefsEditor.commit();

				AppState.suggestionEnabled = suggestionCheckBox
						.isChecked();
				
			}
		
	}
	 
	 /**
	  * Opens the colour picker starting from previewTextColors at colorIndex, whereas the swatch
	  * in onCreate is coloured from customPreviewTextColors. The false flag given to
	  * SettingsCallback tells it this is the preview colour.
	  */
	 public class PreviewColorClickListener implements View.OnClickListener{

		
			public void onClick(View v) {
				keyColor = Color.parseColor(AppState.previewTextColors[AppState.colorIndex]);
				ColorPickerDialog cpd = new ColorPickerDialog(
						KeypadSettingActivity.this, keyColor,
						false, new SettingsCallback(KeypadSettingActivity.this, false));
				cpd.dialog.show();
			}
		}
	 /**
	  * Same as the preview picker, but it starts from keyTextColors and passes true to
	  * SettingsCallback for the key text colour.
	  */
	 public class KeyColorClickListener implements View.OnClickListener{

			public void onClick(View v) {
				keyColor = Color.parseColor(AppState.keyTextColors[AppState.colorIndex]);
				ColorPickerDialog cpd = new ColorPickerDialog(
						KeypadSettingActivity.this, keyColor,
						false, new SettingsCallback(KeypadSettingActivity.this, true));
				cpd.dialog.show();
			}
		
	}
	 public class BackClickListener implements View.OnClickListener{

			public void onClick(View v) {
				
				KeypadSettingActivity.this.onBackPressed();
			}
			
		}

}
