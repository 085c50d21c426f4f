/*
 * Screen with two sources for a background image, the system gallery picker and the camera. Both
 * start through startActivityForResult, and onActivityResult turns a successful result into an
 * image URI that becomes the data of the intent opening CropActivity. The camera writes into
 * PhotoProvider.PHOTO, which the provider maps onto the file photoFile returns, so a photo's URI
 * is that fixed address and not anything in the returned intent.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;

import app.keyboard.ui.ChooseImageItemClickListener;

/**
 * Lets the user pick an image from the gallery or take a photo for the keyboard's background,
 * and hands it to CropActivity.
 */
public class ChooseImageActivity extends Activity {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;

    public ImageView backButton;
    public ImageView settingsButton;

    /** The photo file that Main2Activity names: on external storage when it is mounted. */
    public static File photoFile(Context context) {
        // The storage state is compared with the literal "mounted", the value of
        // Environment.MEDIA_MOUNTED; in any other state the app's private files directory is used.
        File dir;
        if ("mounted".equals(Environment.getExternalStorageState()))
            dir = Environment.getExternalStorageDirectory();
        else
            dir = context.getFilesDir();
        return new File(dir, "temp_photo.jpeg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);
        getIntent().getBooleanExtra("NotificationFlg", false);
        backButton = (ImageView) findViewById(R.id.ivBackForActivityChooseImage);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityChooseImage);
        // Item clicks in this screen's settings popup go to ChooseImageItemClickListener, built
        // for each popup shown.
        SettingsPopup.wire(this, backButton, settingsButton, new SettingsPopup.Listener() {
            @Override
            public AdapterView.OnItemClickListener forPopup(PopupWindow popupWindow) {
                return new ChooseImageItemClickListener(ChooseImageActivity.this, popupWindow);
            }
        });
        findViewById(R.id.btnGalleryForActivityChooseImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            }
        });
        findViewById(R.id.btnCameraForActivityChooseImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera saves its full-size output to this URI, and the grant flags let it
                // write through the provider.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, PhotoProvider.PHOTO);
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(camera, REQUEST_CAMERA);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a cancelled pick or photo changes nothing
        if (resultCode != RESULT_OK) {
            return;
        }
        // A gallery result carries its URI in the returned intent; a photo is always at the fixed
        // provider URI.
        Uri image = requestCode == REQUEST_GALLERY ? data.getData() : PhotoProvider.PHOTO;
        startActivity(new Intent(this, CropActivity.class).setData(image));
    }
}
