/*
 * Cropping screen between ChooseImageActivity and the keyboard. onCreate decodes the image URI at
 * a bounded size, builds a CropView whose frame keeps the keyboard's width-to-height ratio, and
 * wires Done to save. save asks CropView.crop for the framed pixels, writes them as the keyboard
 * image PNG, records customBackground in AppState and the preferences, and returns to
 * Main2Activity, closing the screens above it. CropView keeps two rectangles in view coordinates,
 * the fitted image and the frame, and maps the frame back to bitmap pixels only when cropping.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.keyboard.ui.AppState;
import app.keyboard.ui.CropItemClickListener;

/**
 * Shows the chosen image with a frame of the keyboard's proportions that the user drags over it;
 * Done writes the framed part as the keyboard's image and returns to the hub.
 */
public class CropActivity extends Activity {

    /** The longest side an image is decoded at. */
    public static final int MAX_SIDE = 2048;

    public ImageView backButton;
    public ImageView settingsButton;
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        backButton = (ImageView) findViewById(R.id.ivBackForActivityCrop);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityCrop);
        SettingsPopup.wire(this, backButton, settingsButton, new SettingsPopup.Listener() {
            @Override
            public AdapterView.OnItemClickListener forPopup(PopupWindow popupWindow) {
                return new CropItemClickListener(CropActivity.this, popupWindow);
            }
        });
        Bitmap image = load(getIntent().getData());
        // load returns null for an unreadable URI or a failed decode, so the screen closes instead
        // of building a view over no bitmap.
        if (image == null) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // the keyboard spans the screen's width at the portrait keyboard height
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width over height, e.g. a 1080-pixel short side and a 780-pixel keyboard gives about
        // 1.385; the portrait height is used whatever the current orientation.
        float aspect = (float) Math.min(metrics.widthPixels, metrics.heightPixels) / SimpleIME.keyboardHeight(this, false);
        cropView = new CropView(this, image, aspect);
        ((FrameLayout) findViewById(R.id.flCropForActivityCrop)).addView(cropView);
        findViewById(R.id.btnDoneForActivityCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Decodes the image, halving it until its longest side is at most MAX_SIDE. */
    public Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size while the longest side is too large, e.g. 5000x3000: 5000
            // gives 2, 2500 gives 4, 1250 stops, so the decode is about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A second stream is opened because the bounds pass consumed the first.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the framed part as files/keyboard_image.png, the keyboard's custom background. */
    public void save() {
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "keyboard_image.png"))) {
            cropView.crop().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // The custom flag is set only after a successful write, in memory and with commit in the
        // preferences.
        AppState.customBackground = true;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("customBackground", true).commit();
        // CLEAR_TOP with SINGLE_TOP reuses the running hub screen and closes the screens opened
        // over it.
        startActivity(new Intent(this, Main2Activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /** The image fitted into the view, with a frame of the given width to height that drags. */
    public static class CropView extends View {

        /**
         * aspect is the frame's width divided by its height; imageRect is where the bitmap is
         * drawn, and frame always lies inside it.
         */
        public final Bitmap image;
        public final float aspect;
        public final RectF imageRect = new RectF();
        public final RectF frame = new RectF();
        public final Paint shade = new Paint();
        public final Paint border = new Paint();
        public float lastX;
        public float lastY;

        public CropView(Context context, Bitmap image, float aspect) {
            super(context);
            this.image = image;
            this.aspect = aspect;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(AppState.dpToPx(context, 2));
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole image, centred: e.g. a 2000x1000 image in a 1000x1000 view scales by
            // 0.5 to 1000x500, with its top at 250.
            float scale = Math.min((float) w / image.getWidth(), (float) h / image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            // the largest frame of the keyboard's proportions that fits, in the middle
            float frameWidth = Math.min(width, height * aspect);
            float frameHeight = frameWidth / aspect;
            frame.set(imageRect.centerX() - frameWidth / 2, imageRect.centerY() - frameHeight / 2,
                    imageRect.centerX() + frameWidth / 2, imageRect.centerY() + frameHeight / 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws the bitmap scaled into imageRect, then shades four strips around the frame,
            // top and bottom at full width and the two sides between them, so no area is shaded
            // twice.
            canvas.drawBitmap(image, null, imageRect, null);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shade);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shade);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // move the frame with the finger, keeping it on the image
                float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
                float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            // The position is stored on every event, the down included, so the first move's delta
            // is measured from the touch point.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** The framed part of the image, at the image's own resolution. */
        public Bitmap crop() {
            // One scale serves both axes because fitting kept the image's ratio; offsets from
            // imageRect times scale give bitmap pixels, e.g. scale 2 maps a frame 100 px in to
            // pixel 200.
            float scale = image.getWidth() / imageRect.width();
            Rect part = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
            // intersect trims rounding that could run a pixel past the bitmap's edge.
            part.intersect(0, 0, image.getWidth(), image.getHeight());
            return Bitmap.createBitmap(image, part.left, part.top, part.width(), part.height());
        }
    }
}
