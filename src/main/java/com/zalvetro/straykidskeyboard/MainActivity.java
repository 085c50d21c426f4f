/*
 * Runs the app's home screen. onCreate sets up a full-screen layout and, when the isAdVisible
 * resource is true, a banner ad at the bottom; when promotions are enabled it also queues a Volley
 * GET on the shared AppController queue. The two inner animation listeners act when their
 * animation ends: one requests five permissions and then reaches onPermissionResult(100), which
 * opens Main2Activity, and the other opens the developer store page. Sharing from the menu goes
 * through a storage permission request with code 4, which onPermissionResult turns into a share. A
 * back press shows an exit dialog whose list is filled from exitData.
 */
package com.zalvetro.straykidskeyboard;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.zalvetro.straykidskeyboard.util.AppController;

import java.util.ArrayList;

import app.keyboard.ui.DialogButtonClickListener;
import app.keyboard.ui.JsonCallback;
import app.keyboard.ui.MainActivityCallback;
import app.keyboard.ui.VersionUtils;
import app.keyboard.ui.WebsiteClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.ActivityLauncher;
import common.ExitListAdapter;

import com.android.volley.Request;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

	public RelativeLayout btnStart;
	public Dialog exitDialog;

	public Animation shakeAnimation;

	public ListView homeList;

	/**
	 * Its first object's data_exit string fills the exit dialog list. Nothing in this class
	 * assigns it, and while it is null the list is left empty.
	 */
	public JSONArray exitData = null;

	public RelativeLayout btnMore;

	public AdView adView;

	public LinearLayout bottomLayout;

	@Override
	public void onBackPressed() {
		// A new dialog is built on every back press, so exitDialog always refers to the latest
		// one.
		exitDialog = new Dialog(MainActivity.this, R.style.Dialog_No_Border);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit,
				null);

		TextView cadbtnYes = (TextView) view.findViewById(R.id.cadbtnYes);
		TextView cadbtnNo = (TextView) view.findViewById(R.id.cadbtnNo);
		ListView listExitApp = (ListView) view
				.findViewById(R.id.listExitApp);

		if (exitData != null)

		{
			try {
				// Only the first object is read. A missing key or an empty array throws
				// JSONException, which is printed and leaves the list empty. Each line becomes one
				// row, so "a\nb" gives two rows. An empty string sets no adapter at all.
				String exit = exitData.getJSONObject(0).getString("data_exit");
				if (!exit.equals("")) {
					String[] elements = exit.split("\n");

					ExitListAdapter lAdapter = new ExitListAdapter(this,
							elements);
					listExitApp.setAdapter(lAdapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		DialogButtonClickListener dialogButtonClickListener = new DialogButtonClickListener(
				this);
		cadbtnYes.setOnClickListener(dialogButtonClickListener);
		cadbtnNo.setOnClickListener(dialogButtonClickListener);

		exitDialog.setContentView(view);
		exitDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen is requested before setContentView, so the layout is inflated into a window
		// that already has the flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		Resources resources = this.getResources();
		// The ad view is created and attached only when this resource is true, and a banner is
		// requested only when promotions are also enabled. Any exception here, such as a missing
		// rl_bottom, is printed and the rest of onCreate still runs.
		if (resources.getBoolean(R.bool.isAdVisible)) {
			try {
				bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
				adView = new AdView(this);
				adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
				bottomLayout.addView(adView);
				if (VersionUtils.isPromoEnabled()) {
					loadBannerAd();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (VersionUtils.isPromoEnabled()) {
			Log.e("MyTag", "RUNnnnn ");
			String url = "http://keyboard-api.example/get_allkeyboard.php";
			// The parsed response goes to JsonCallback and errors go to MainActivityCallback, both
			// bound to this activity.
			Request<JSONObject> req = new JsonObjectRequest(Request.Method.GET, url,
					(JSONObject) null, new JsonCallback(this),
					new MainActivityCallback(this));
			AppController controller;
			// The shared controller is read under the class lock. Its queue is created from the
			// application context on first use, so later requests reuse that one queue.
			synchronized (AppController.class) {
				controller = AppController.instance;
			}
			// tag the request and queue it on the app-wide request queue
			req.setTag("AppController");
			if (controller.requestQueue == null) {
				controller.requestQueue = Volley.newRequestQueue(controller.getApplicationContext());
			}
			controller.requestQueue.add(req);
		}
		homeList = (ListView) findViewById(R.id.lstHome);
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake_animation);

		btnStart = (RelativeLayout) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new AnimatedClickListener(this));

		btnMore = (RelativeLayout) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(new AnimatedButtonClickListener(this));

		findViewById(R.id.txtPP).setOnClickListener(new WebsiteClickListener(this));
		// Without promotions the more button keeps its space in the layout but is hidden.
		if (!VersionUtils.isPromoEnabled()) {
			btnMore.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	/**
	 * Needs adView to exist already; onCreate calls it only right after creating and attaching the
	 * view.
	 */
	public final void loadBannerAd() {
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest request = builder.build();
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// The adaptive banner takes its width in dp. For example, 1080 px at density 2.625 gives
		// 411.4, which the cast truncates to 411.
		int screenWidthDp = (int) (widthPixels / density);

		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
		adView.setAdSize(adSize);
		adView.loadAd(request);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle menu item selected
		switch (item.getItemId()) {
		case R.id.share:
			// Below API 23 sharing goes ahead directly. From 23 on, if either storage permission
			// is missing both are requested with code 4, and onPermissionResult shares when it is
			// handed that code.
			if (Build.VERSION.SDK_INT >= 23
					&& ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					|| (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
			} else {
				shareImage();
			}
			break;
		case R.id.more:
			if (VersionUtils.isNetworkAvailable(this)) {
				openDeveloperPage();
			} else {
				Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.privacy_policy:
			if (VersionUtils.isNetworkAvailable(this)) {
				Intent i = new Intent(getApplicationContext(),
						WebActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.rate:
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalvetro.straykidskeyboard"));
			// These flags make the store page start as the root of a fresh task. If no app can
			// handle the link, a toast is shown instead.
			rateIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {

				Toast.makeText(this, "You don't have Google Play installed",
						Toast.LENGTH_LONG).show();

			}
			break;
		default:
			break;
		}
		// Every case breaks instead of returning true, so each item is also passed to the
		// superclass handler.
		return super.onOptionsItemSelected(item);
	}

	public final void openDeveloperPage() {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Any code other than 4, such as the 100 sent by PermissionAnimationListener, opens
	 * Main2Activity. With promotions on, the launch goes through ActivityLauncher instead of a
	 * plain startActivity.
	 */
	@Override
	public void onPermissionResult(int requestCode) {
		// the storage permission that share asked for (code 4) goes on to the share
		if (requestCode == 4) {
			shareImage();
			return;
		}
		if (!VersionUtils.isPromoEnabled()) {
			startActivity(new Intent(MainActivity.this, Main2Activity.class));
		} else {
			ActivityLauncher.launch(this, new Intent(MainActivity.this,
					Main2Activity.class));
		}

	}
	

	@Override
	public void onPermissionDenied(int requestCode) {
	}

	public final void shareImage() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Stray Kids Keyboard Created By :https://play.google.com/store/apps/details?id=com.zalvetro.straykidskeyboard");
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.banner);
		// insertImage writes the bitmap into the shared image store and returns a content URI
		// string, or null when the insert fails; null stops the share with a toast.
		String path = Images.Media.insertImage(getContentResolver(), icon,
				null, null);
		if (path == null) {
			Toast.makeText(this, "Could not share the image", Toast.LENGTH_SHORT).show();
			return;
		}
		Uri imageUri = Uri.parse(path);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(shareIntent, "Share Image using"));

	}

	/**
	 * When its animation ends, it requests whichever of the five permissions are still missing,
	 * with code 100. If none are missing, it goes straight to onPermissionResult(100).
	 */
	public class PermissionAnimationListener implements AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			MainActivity activity = MainActivity.this;
			String[] permissions = new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.READ_CONTACTS };

			// collect the permissions that are not granted yet
			ArrayList<String> missing = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
						permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permissions[i]);
				}
			}
			String[] request = missing.toArray(new String[missing.size()]);
			if (request.length != 0) {
				// checkSelfPermission returns 0 for granted and -1 for denied, so the sum is
				// non-zero whenever any listed permission is missing; for example, two missing
				// give -2.
				int result = 0;
				boolean showRationale = false;
				for (String permission : request) {
					result += ContextCompat.checkSelfPermission(activity, permission);
					showRationale = showRationale
							|| ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
				}
				if (result != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(activity, request, 100);
					return;
				}
			}
			activity.onPermissionResult(100);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * When its animation ends, it opens the developer page, or shows a toast if no network is
	 * available.
	 */
	public class MoreAnimationListener implements AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (VersionUtils.isNetworkAvailable(MainActivity.this)) {
				openDeveloperPage();
			} else {
				Toast.makeText(MainActivity.this, "No Internet Connection..",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
