/*
 * Drives the keyboard app's start screen. onCreate lays out a fullscreen page, may add an adaptive
 * banner, stores the screen size in AppState, writes default languages and templates to
 * preferences on first run, and starts a background task that fills AppState.dictionaryWords. Each
 * button click plays the shared shake animation, and that animation's end callback opens the
 * screen for that button, through ActivityLauncher when VersionUtils.isSupported() is true.
 * onWindowFocusChanged refreshes keyboardEnabled and keyboardSelected. The click handlers and the
 * onPause, onStop and onDestroy checks read these flags, and those callbacks post a reminder
 * notification when the keyboard is enabled but not the default.
 */
package com.zalvetro.straykidskeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary.Words;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.core.app.NotificationCompat;

import app.keyboard.ui.AppState;
import app.keyboard.ui.VersionUtils;

import launcher.ActivityLauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class Main2Activity extends Activity implements OnClickListener {
	public PopupWindow popupWindow;
	// Entries of the settings popup; PopupItemClickListener switches on the row position, so index
	// 0 must stay the settings entry.
	public String[] popupItems={"Setting"};
	// Both are recomputed on each window focus change: enabled means listed among the system's
	// enabled input methods, selected means it is the default input method.
	public boolean keyboardEnabled,keyboardSelected;
	// One Animation instance is shared by every button; each click replaces its listener, so the
	// most recent click decides what the end callback opens.
	public Animation shakeAnimation;
	public ImageView settingIcon;
	public AdView adView;
	public static final int NONE=0;
	public LinearLayout enableKeyboardButton,setInputButton, chooseImageButton,changeStyleButton,langButton,fontButton;
	// Points at keyboard_image.png in internal storage; the word task creates the default image
	// only when this file is missing.
	public File keyboardImageFile;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public LinearLayout adContainer;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_main2);
		// A boolean resource decides whether the banner is built at all.
		boolean bannerAdVisible=getResources().getBoolean(R.bool.isAdVisible);

		if(bannerAdVisible)
			try{
				adContainer = (LinearLayout) findViewById(R.id.rl_bottom);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID)); //bannerAdUnitId

				adContainer.addView(adView);

				// The AdView is added to the container even when no ad is requested.
				if(VersionUtils.isSupported()){
					loadAd();
				}

			}
		catch(Exception e){
			e.printStackTrace();
		}
		shakeAnimation=AnimationUtils.loadAnimation(Main2Activity.this, R.anim.shake_animation);
		File dir;
		if ("mounted".equals(Environment.getExternalStorageState())) 
			dir=Environment.getExternalStorageDirectory();
		else 
			dir=getFilesDir();
		new File(dir,"temp_photo.jpeg");

		// Publishes the display size in pixels through AppState's static fields, refreshed on each
		// onCreate.
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppState.screenHeight=dm.heightPixels;
		AppState.screenWidth = dm.widthPixels;
		enableKeyboardButton=(LinearLayout)findViewById(R.id.btnEnableKeyboardForStartActivity);
		setInputButton=(LinearLayout) findViewById(R.id.btnSetInputForStartActivity);
		chooseImageButton=(LinearLayout)findViewById(R.id.btnChooseImageForStartActivity);
		changeStyleButton=(LinearLayout)findViewById(R.id.btnChangeStyleForStartActivity);
		langButton=(LinearLayout)findViewById(R.id.btnLangForStartActivity);
		fontButton=(LinearLayout)findViewById(R.id.btnFontForStartActivity);
		ImageView ivBack=(ImageView) findViewById(R.id.ivBackForMainActivity2);
		ivBack.setOnClickListener(this);
		enableKeyboardButton.setOnClickListener(this);
		setInputButton.setOnClickListener(this);
		chooseImageButton.setOnClickListener(this);
		langButton.setOnClickListener(this);
		changeStyleButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		editor=prefs.edit();
		// First run only, when the list is empty: seeds three English layouts in the form
		// name.index, such as "English(AZERTY).1". It saves them as a JSON array string and sets
		// both language indexes to 0.
		if(AppState.selectedLanguages.size()<=0){
			AppState.selectedLanguages.add("English.0");
			AppState.selectedLanguages.add("English(AZERTY).1");
			AppState.selectedLanguages.add("English(QWERTZ).2");
			editor.putString("SelectedLanguages", new JSONArray(AppState.selectedLanguages).toString());
			editor.putInt("CurrLang", 0);
			editor.putInt("SelectLang", 0);
			editor.commit();
		}
		// Templates are saved as a string set, so their order is not kept and duplicates collapse
		// into one entry.
		if(AppState.templates.size()<=0){
			AppState.initTemplates();
			// A fresh editor is taken so this block commits its own edit.
			editor=prefs.edit();
			Set<String> templates=new HashSet<String>();
			templates.addAll(AppState.templates);
			editor.putStringSet("templates", templates);
			editor.commit();
		}
		settingIcon=(ImageView)findViewById(R.id.ivKeyboardSettingForStartActivity);
		settingIcon.setOnClickListener(this); 
		findViewById(R.id.btnFontForStartActivity).setOnClickListener(this);
		keyboardImageFile=new File(getFilesDir().getAbsolutePath()+"/"+"keyboard_image" + ".png");

		// wordsLoaded is set only in onPostExecute, so an onCreate that runs before the first task
		// finishes starts another load.
		if(!AppState.wordsLoaded){
			new WordLoadTask().execute("load");
		}
	}
	// Sizes the banner to the full screen width in dp, which is pixels divided by density; for
	// example, 1080 px at density 3.0 gives 360 dp. adView must already exist, so this runs in
	// onCreate right after the AdView is created.
	public final void loadAd(){


		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		float adWidth = widthPixels / density;
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Main2Activity.this,(int) adWidth);

		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}


	// Handles taps in the settings popup. Position 0 opens KeypadSettingActivity with backflg
	// false and then closes the popup; other positions do nothing.
	public class PopupItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {     
			case 0: 
				Intent intent=new Intent(getApplicationContext(), KeypadSettingActivity.class);
				intent.putExtra("backflg",false);
				if(VersionUtils.isSupported())
					ActivityLauncher.launch(Main2Activity.this, intent);
				else
					startActivity(intent);
				popupWindow.dismiss();
				break;
			}
		}

	}
	// Collects words from the contacts, the user dictionary and the bundled word list
	public class WordLoadTask extends AsyncTask<String,String,String>{
		/**
		 * Always returned unchanged from doInBackground; onPostExecute does not read it.
		 */
		public String result="load";
		@Override
		public void onPreExecute(){
		}
		@Override
		public String doInBackground(String... param){
			// Runs off the main thread, so the default keyboard image is generated here only when
			// the file is absent.
			if(!keyboardImageFile.exists()){
				AppState.createKeyboardImage(getApplicationContext(),0);
			}
			ContentResolver cr=getContentResolver();
			Uri uri=ContactsContract.Contacts.CONTENT_URI; 
			Cursor curs=cr.query(uri, null, null, null, null);
			Cursor c=null;
			// With no contacts, only the user dictionary is read. Otherwise each display name is
			// lower-cased, split on single spaces, and each part is added unless already present;
			// "Ana Lee" adds "ana" and "lee".
			if(curs.getCount()<=0)
				c=cr.query(Words.CONTENT_URI, null, null, null, null);
			else{
				while(curs.moveToNext()){
					String xdata = curs.getString(curs.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if(xdata!=null){
						// Two spaces in a row produce an empty part, which is added like any
						// other.
						if(xdata.contains(" ")){
							String s[]=xdata.split(" ");
							if(s.length>0)
								for(int i=0;i<s.length;i++){
									if(!AppState.dictionaryWords.contains(s[i].toLowerCase()))
										AppState.dictionaryWords.add(s[i].toLowerCase());
								}
						}
						else{
							if(!AppState.dictionaryWords.contains(xdata.toLowerCase()))
								AppState.dictionaryWords.add(xdata.toLowerCase());
						}
					}
				}

				c=cr.query(Words.CONTENT_URI, null, null, null, null);			
			}
			curs.close();
			// User dictionary words are split and lower-cased the same way as contact names; both
			// branches above leave c open for this loop.
			while (c.moveToNext()) {
				String xdata = c.getString(c.getColumnIndex(Words.WORD));
				if(xdata.contains(" ")){
					String s[]=xdata.split(" ");
					if(s.length>0)
						for(int i=0;i<s.length;i++){
							if(!AppState.dictionaryWords.contains(s[i].toLowerCase()))
								AppState.dictionaryWords.add(s[i].toLowerCase());
						}
				}
				else{
					if(!AppState.dictionaryWords.contains(xdata.toLowerCase()))
						AppState.dictionaryWords.add(xdata.toLowerCase());
				}
			}
			c.close();
			// Bundled word-list lines skip the contains check; onPostExecute removes the
			// duplicates this creates.
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
				String line;
				while((line = in.readLine()) != null) {
					String xdata=line;
					AppState.dictionaryWords.add(xdata.toLowerCase());

				}
				in.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		public void onProgressUpdate(String... values){
		}
		@Override
		public void onPostExecute(String result) {
			AppState.wordsLoaded=true;
			Set<String> unique = new HashSet<String>();
			unique.addAll(AppState.dictionaryWords);
			AppState.dictionaryWords.clear();
			AppState.dictionaryWords.addAll(unique);
		}
	}

	// Posts the reminder under notification id 0, so repeated calls replace the earlier one
	// instead of stacking, then vibrates for 600 ms. Tapping it reopens this activity with
	// fromNotifClick set to true.
	public void showKeyboardNotification(){
		Bitmap icon = BitmapFactory.decodeResource(getResources(),R.mipmap.icon);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,null);
		mBuilder.mNotification.icon = R.mipmap.icon;
		Intent intent = new Intent(getApplicationContext(), Main2Activity.class);
		intent.putExtra("fromNotifClick",true);
		PendingIntent pIntent=PendingIntent.getActivity(this,0,intent,0);
		mBuilder.mContentIntent = pIntent;
		// scale the large icon down to the notification's maximum size
		if (icon != null && Build.VERSION.SDK_INT < 27) {
			Resources res = mBuilder.mContext.getResources();
			int maxWidth = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
			int maxHeight = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
			if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight) {
				// For example, a 512x256 icon with a 256x256 limit gives scale min(0.5, 1.0) = 0.5
				// and a 256x128 result; Math.max(1, ...) keeps a zero dimension from dividing by
				// zero.
				double scale = Math.min((double) maxWidth / Math.max(1, icon.getWidth()),
						(double) maxHeight / Math.max(1, icon.getHeight()));
				icon = Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
						(int) Math.ceil(icon.getHeight() * scale), true);
			}
		}
		mBuilder.mLargeIcon = icon;
		mBuilder.setContentTitle("Set Input Method");
		mBuilder.setContentText("you did not set input method of this keyboard");
		mBuilder.mSubText = NotificationCompat.Builder.limitCharSequenceLength("Tap to set it now.");
		mBuilder.setAutoCancel(true);
		NotificationManager notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(0, mBuilder.build());
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		v.vibrate(600);
        
	
	}
	@SuppressLint({ "DefaultLocale", "NewApi" })
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ivBackForMainActivity2:
			onBackPressed();
			break;
		case R.id.btnEnableKeyboardForStartActivity:
			enableKeyboardButton.startAnimation(shakeAnimation);
			// The listener is set right after startAnimation; it still receives the end callback,
			// which fires later.
			shakeAnimation.setAnimationListener(new EnableKeyboardAnimationListener());
			break;
		case R.id.btnSetInputForStartActivity:
			final InputMethodManager imm =(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
			if(imm!=null) {
				setInputButton.startAnimation(shakeAnimation);
				shakeAnimation.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// keyboardSelected is read when the animation ends, so it holds the value
						// from the latest focus change.
						if(keyboardSelected){
							Toast.makeText(getApplicationContext(), "Keyboard is already set", Toast.LENGTH_SHORT).show();
						}
						else{
							imm.showInputMethodPicker();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {

					}});
				// This break leaves the switch, so the later break is reached only on the error
				// path.
				break;                          
			}
			else {
				Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnChooseImageForStartActivity:

			chooseImageButton.startAnimation(shakeAnimation);
			shakeAnimation.setAnimationListener(new ChooseImageAnimationListener());
			break;
		case R.id.btnLangForStartActivity:
			langButton.startAnimation(shakeAnimation);
			shakeAnimation.setAnimationListener(new LangAnimationListener());
			break;
		case R.id.btnChangeStyleForStartActivity:
			changeStyleButton.startAnimation(shakeAnimation);
			shakeAnimation.setAnimationListener(new ThemeAnimationListener());
			break;
		case R.id.btnFontForStartActivity:
			fontButton.startAnimation(shakeAnimation);
			shakeAnimation.setAnimationListener(new FontAnimationListener());
			break;
		// Inflates the popup with popupItems and shows it as a focusable drop-down under the
		// settings icon, offset by the popup_x and popup_y dimensions. The empty BitmapDrawable
		// background lets a touch outside close it.
		case R.id.ivKeyboardSettingForStartActivity:
			View layout=null;
			LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.popup,null);

			ListView LvItemList = (ListView)layout.findViewById(R.id.lvPopup);
			LvItemList.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_items,R.id.textdata, popupItems));
			popupWindow = new PopupWindow(layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

			popupWindow.showAsDropDown(
					settingIcon,
					(int)getResources().getDimension(R.dimen.popup_x),
					(int)getResources().getDimension(R.dimen.popup_y));
			LvItemList.setOnItemClickListener(new PopupItemClickListener());
			break;
		}
	}
	// Opens the system input-method settings with request code 99 even when the keyboard is
	// already enabled; in that case the toast only informs the user.
	public class EnableKeyboardAnimationListener implements  AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			if(keyboardEnabled){
				Toast.makeText(getApplicationContext(), "Keyboard is already enabled", Toast.LENGTH_SHORT).show();
			}
			startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 99);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}

	}
	// Opens ChooseImageActivity with NotificationFlg false.
	public class ChooseImageAnimationListener implements AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			Intent intent=new Intent(getApplicationContext(),ChooseImageActivity.class);
			intent.putExtra("NotificationFlg",false);
			if(VersionUtils.isSupported())
				ActivityLauncher.launch(Main2Activity.this, intent);
			else
				startActivity(intent);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationStart(Animation animation) {}

	}
	// Opens ThemeActivity with flgbool false.
	public class ThemeAnimationListener implements AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			Intent intent=new Intent(getApplicationContext(),ThemeActivity.class);
			intent.putExtra("flgbool",false);
			if(VersionUtils.isSupported())
				ActivityLauncher.launch(Main2Activity.this, intent);
			else
				startActivity(intent);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationStart(Animation animation) {}

	}
	// Opens LangActivity with no extras.
	public class LangAnimationListener implements AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			Intent intent=new Intent(getApplicationContext(),LangActivity.class);
			if(VersionUtils.isSupported())
				ActivityLauncher.launch(Main2Activity.this, intent);
			else
				startActivity(intent);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		InputMethodManager imeManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		List<InputMethodInfo> enabledImes = imeManager.getEnabledInputMethodList();
		String enabledImesString = enabledImes.toString();
		String myPackageName = getApplicationContext().getPackageName();
		boolean isEnabled = enabledImesString.contains(myPackageName);
		keyboardEnabled=isEnabled;
		ComponentName cName = new ComponentName(getApplicationContext(), SimpleIME.class);
		String selectedInputMethodPackageName = Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		// unflattenFromString returns null for a value it cannot parse, and equals then gives
		// false, so the keyboard counts as not selected.
		ComponentName selectedInputMethodCName = ComponentName.unflattenFromString(selectedInputMethodPackageName);
		boolean isSelected = cName.equals(selectedInputMethodCName);
		keyboardSelected=isSelected;
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards a result to the superclass only when it is not RESULT_OK or when the request
		// code is 6; other OK results stop here.
		if (resultCode!=Activity.RESULT_OK || requestCode==6) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	public class FontAnimationListener implements AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			Intent i=new Intent(getApplicationContext(),FontActivity.class);
			i.putExtra("fontflg", false);
			if(VersionUtils.isSupported()){
				ActivityLauncher.launch(Main2Activity.this, i);
			}
			else{
				startActivity(i);}
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	@Override
	public void onDestroy() {
		// Posts the reminder when the activity is destroyed while the keyboard is enabled but not
		// the default.
		if(keyboardEnabled&&!keyboardSelected){
			showKeyboardNotification();
		}
		super.onDestroy();
	}
	// remind the user to select the keyboard when leaving the app with it enabled but not selected
	@Override
	public void onPause(){
		String runningActivity;
		ActivityManager mActivityManager =(ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Newer releases check the first running-process entry and count it only when its
		// importance is foreground; older releases read the package of the top task's activity.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			// Only this app's own processes are listed, so its process counts as on top only while
			// it is in the foreground. The reminder is posted only when another app is on top.
			RunningAppProcessInfo process=mActivityManager.getRunningAppProcesses().get(0);
			runningActivity=process.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND?process.processName:"";
		}
		else{
			ComponentName componenetName =mActivityManager.getRunningTasks(1).get(0).topActivity;
			runningActivity = componenetName.getPackageName();
		}
		String myPackagename=getApplicationContext().getPackageName();
		// The reminder is skipped while this package's name matches the front process or task.
		if(!runningActivity.equals(myPackagename)){
			if(keyboardEnabled&&!keyboardSelected)
			{
				showKeyboardNotification();	
			}

		}
		super.onPause();
	}
	@Override
	public void onStop(){
		// Repeats the onPause check, so leaving the app can post the reminder from both callbacks.
		// The fixed id 0 keeps a single notification, but the device vibrates each time.
		String runningActivity;
		ActivityManager mActivityManager =(ActivityManager)getSystemService(ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			RunningAppProcessInfo process=mActivityManager.getRunningAppProcesses().get(0);
			runningActivity=process.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND?process.processName:"";
		}
		else{
			ComponentName componenetName =mActivityManager.getRunningTasks(1).get(0).topActivity;
			runningActivity = componenetName.getPackageName();
		}
		String myPackagename=getApplicationContext().getPackageName();
		if(!runningActivity.equals(myPackagename)){
			if(keyboardEnabled&&!keyboardSelected)
			{
				showKeyboardNotification();	
			}

		}
		super.onStop();
	}

}
