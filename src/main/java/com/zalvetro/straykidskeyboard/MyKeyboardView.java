/*
 * Draws a themed keyboard over the framework KeyboardView and shows its own key preview popups.
 * Its look comes from static KeyboardSettings fields: fontIndex picks the typeface once in
 * initPaints, colorIndex picks the text colors and preview layout, and themeIndex decides which
 * themes use the custom typeface and which get corner hint symbols. onDraw refreshes the key lists
 * and touch slop that onLongPress and onTouchEvent later read, so a draw must have happened before
 * a long press is handled. A long press sends a code through the keyboard action listener.
 * Previews are shown over KeyboardSettings.parentView and removed by dismissPreview when the
 * finger moves away.
 */
package com.zalvetro.straykidskeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import keyboard.KeyboardSettings;

public class MyKeyboardView extends KeyboardView {
	// hint symbols drawn in the corner of the letter keys
	public String[] symbols = { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ",
			"×", "÷", "=", "%", "_", "\\", "~", "^", "[", "]", "@", "#", "$",
			"&", "*", "-", "+", "(", ")", "!", "\"", "'", ":", ";", "/", "?" };
	public Context context;
	/**
	 * There is one preview layout per color scheme, indexed by KeyboardSettings.colorIndex, so
	 * that index must stay within 0 to 8.
	 */
	public int[] previewLayouts = { R.layout.preview, R.layout.preview1,
			R.layout.preview2, R.layout.preview3, R.layout.preview4,
			R.layout.preview5, R.layout.preview6, R.layout.preview7,
			R.layout.preview8 };
	/**
	 * Both lists are filled from the current keyboard in onDraw and are null before the first
	 * draw. onLongPress relies on keyboardKeys having been set by a draw.
	 */
	public List<Keyboard.Key> keyboardKeys = null;
	public List<Keyboard.Key> keyListCopy = null;

	/**
	 * Touch slop used to close the preview. onDraw sets slopX to 50 px and slopY to the height of
	 * the last key it draws; both are 0 until then.
	 */
	public int slopX = 0;
	public int slopY = 0;
	/**
	 * The point where the current touch went down, recorded on ACTION_DOWN and compared against on
	 * ACTION_MOVE.
	 */
	public int downX = 0;
	public int downY = 0;
	/**
	 * smallTextPaint draws the corner hints and textPaint draws the key labels. Both get their
	 * typeface and color only in initPaints, so later settings changes show only after initPaints
	 * runs again.
	 */
	public Paint smallTextPaint = new Paint();
	public Typeface customTypeface = null;

	public Paint textPaint = new Paint();

	/**
	 * The preview popup currently shown, or null. dismissPreview always leaves it null.
	 */
	public PopupWindow previewPopup = null;

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	/**
	 * If the default and custom entries match ignoring case, the default is used, otherwise the
	 * custom one, so the applied color always equals the custom entry for colorIndex.
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	private void setKeyboardTextColor(Paint paint) {

		String strColor = KeyboardSettings.keyTextColors[KeyboardSettings.colorIndex] ;

		if (strColor.equalsIgnoreCase(KeyboardSettings.customKeyTextColors[KeyboardSettings.colorIndex])) {
			strColor = KeyboardSettings.keyTextColors[KeyboardSettings.colorIndex];
		} else {
			strColor = KeyboardSettings.customKeyTextColors[KeyboardSettings.colorIndex];
		}

		paint.setColor(Color.parseColor(strColor));
	}

	/**
	 * Picks the preview text color the same way, so the custom preview entry for colorIndex is the
	 * one that shows.
	 */
	private void setPreviewTextColor(TextView preview) {

		String strColor = KeyboardSettings.previewTextColors[KeyboardSettings.colorIndex];

		if (strColor.equalsIgnoreCase(KeyboardSettings.customPreviewTextColors[KeyboardSettings.colorIndex])) {
			strColor = KeyboardSettings.previewTextColors[KeyboardSettings.colorIndex];
		} else {
			strColor = KeyboardSettings.customPreviewTextColors[KeyboardSettings.colorIndex];
		}

		preview.setTextColor(Color.parseColor(strColor));
	}

	/**
	 * Both branches end with no popup, so callers can call this any number of times.
	 */
	public void dismissPreview() {
		if (this.previewPopup != null) {
			this.previewPopup.dismiss();
			this.previewPopup = null;
		} else {
			this.previewPopup = null;
		}
	}

	/**
	 * Lists the themes that get corner hint symbols and the popup-character long press. This set
	 * differs from the custom-typeface set used in the preview methods and onDraw: 13, 15, 22, 41,
	 * 43 and 45 appear only here, while 8, 10, 11, 12, 26, 33 and 35 appear only there.
	 */
	public final boolean isCustomLayout() {

		if (KeyboardSettings.themeIndex == 0) {
			return true;
		} else if (KeyboardSettings.themeIndex == 1) {
			return true;
		} else if (KeyboardSettings.themeIndex == 2) {
			return true;
		} else if (KeyboardSettings.themeIndex == 5) {
			return true;
		} else if (KeyboardSettings.themeIndex == 6) {
			return true;
		} else if (KeyboardSettings.themeIndex == 7) {
			return true;

		} else if (KeyboardSettings.themeIndex == 9) {
			return true;
		} else if (KeyboardSettings.themeIndex == 13) {
			return true;
		} else if (KeyboardSettings.themeIndex == 15) {
			return true;
		} else if (KeyboardSettings.themeIndex == 18) {
			return true;
		} else if (KeyboardSettings.themeIndex == 19) {
			return true;
		} else if (KeyboardSettings.themeIndex == 20) {
			return true;
		} else if (KeyboardSettings.themeIndex == 22) {
			return true;
		} else if (KeyboardSettings.themeIndex == 24) {
			return true;
		} else if (KeyboardSettings.themeIndex == 25) {
			return true;
		} else if (KeyboardSettings.themeIndex == 28) {
			return true;
		} else if (KeyboardSettings.themeIndex == 29) {
			return true;
		} else if (KeyboardSettings.themeIndex == 30) {
			return true;
		} else if (KeyboardSettings.themeIndex == 34) {
			return true;
		} else if (KeyboardSettings.themeIndex == 36) {
			return true;
		} else if (KeyboardSettings.themeIndex == 41) {
			return true;
		} else if (KeyboardSettings.themeIndex == 42) {
			return true;
		} else if (KeyboardSettings.themeIndex == 43) {
			return true;
		} else if (KeyboardSettings.themeIndex == 45) {
			return true;
		} else {
			return false;
		}

	}

	public void initPaints() {

		// fontIndex 0 gives both paints the bold system font and leaves customTypeface null. Any
		// other index loads the asset at fontPaths[fontIndex], and createFromAsset throws if that
		// file is absent.
		if (KeyboardSettings.fontIndex == 0) {

			smallTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
			this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		} else {

			this.customTypeface = Typeface.createFromAsset(getContext()
					.getAssets(), KeyboardSettings.fontPaths[KeyboardSettings.fontIndex]);

			this.textPaint.setTypeface(this.customTypeface);
			smallTextPaint.setTypeface(customTypeface);

		}

		smallTextPaint.setTextAlign(Align.CENTER);
		// Only the hint paint gets a size here; textPaint's size is set per key in onDraw.
		smallTextPaint.setTextSize(getResources().getDimension(
				R.dimen.key_small_text_size));

		setKeyboardTextColor(smallTextPaint);
		smallTextPaint.setStrokeWidth(1);
		smallTextPaint.setStyle(Paint.Style.FILL);

		this.textPaint.setTextAlign(Align.CENTER);
		setKeyboardTextColor(this.textPaint);
		this.textPaint.setStrokeWidth(1);
		this.textPaint.setStyle(Paint.Style.FILL);

	}

	public final void showLongPressPreview(Key key, char label) {
		Log.d("tag", "showLongPressPreviewPopup");
		dismissPreview();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView previewTextView = (TextView) inflater.inflate(
				previewLayouts[KeyboardSettings.colorIndex], null, false);
		setPreviewTextColor(previewTextView);
		previewTextView.setText(String.valueOf(label));
		// The themes listed take customTypeface, which is null when fontIndex is 0. All other
		// themes show the bold system font.
		if (KeyboardSettings.themeIndex == 0) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 1) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 2) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 5) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 6) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 7) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 8) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 9) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 10) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 11) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 12) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 18) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 19) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 20) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 24) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 25) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 26) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 28) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 29) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 30) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 33) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 34) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 35) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 36) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 42) {
			previewTextView.setTypeface(customTypeface);
		} else {
			previewTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		// dismissPreview above has just cleared the field, so a new popup key.width + 40 wide and
		// key.height + 30 high is made on each call.
		if (this.previewPopup == null) {
			previewPopup = new PopupWindow(previewTextView, key.width + 40,
					key.height + 30);
			previewPopup.setTouchable(false);
		}

		int popupX;
		int popupY;

		// In portrait the popup sits one key height above the key: a key at x 100, y 200 with
		// height 120 gives offsets 90 and 80. In landscape that rule holds for release 4.4 or a
		// screenHeight below 480. Otherwise the offset below the key depends on how keyboardHeight
		// compares with defaultKeyboardHeight; a taller keyboard gives 200 + 120 / 2.5 = 248.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			popupX = key.x - 10;
			popupY = key.y - key.height;
		} else {
			popupX = key.x - 10;

			if (android.os.Build.VERSION.RELEASE.startsWith("4.4")
					|| KeyboardSettings.screenHeight < 480) {
				popupY = key.y - key.height;
			} else if (KeyboardSettings.keyboardHeight == -1) {
				popupY = key.y + key.height
						+ KeyboardSettings.dpToPx(this.context, 20);

			} else if (KeyboardSettings.keyboardHeight < KeyboardSettings.defaultKeyboardHeight) {
				popupY = key.y + key.height
						+ KeyboardSettings.dpToPx(this.context, 28);

			} else if (KeyboardSettings.keyboardHeight > KeyboardSettings.defaultKeyboardHeight) {
				popupY = (int) (key.y + key.height / 2.5);

			} else {
				popupY = key.y + key.height
						+ KeyboardSettings.dpToPx(this.context, 20);

			}
		}

		// When SimpleIME.isInitialized is set, the popup moves a further 100 dp down, converted to
		// pixels by dpToPx.
		if (SimpleIME.isInitialized) {
			popupY += KeyboardSettings.dpToPx(this.context, 100);
		}
		// With no gravity, popupX and popupY are pixel offsets from the top-left of the window
		// holding parentView.
		this.previewPopup.showAtLocation(KeyboardSettings.parentView, Gravity.NO_GRAVITY, popupX, popupY);
	}

	/**
	 * Shows the tapped key's label in a popup key.width + 10 wide, placed by the same rules as
	 * showLongPressPreview. The label must be non-null, because toString is called on it.
	 */
	public final void showPreview(Key key) {
		Log.d("tag", "showPreviewPopup");

		dismissPreview();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView previewTextView = (TextView) inflater.inflate(
				previewLayouts[KeyboardSettings.colorIndex], null, false);
		setPreviewTextColor(previewTextView);
		previewTextView.setText(key.label.toString());
		if (KeyboardSettings.themeIndex == 0) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 1) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 2) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 5) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 6) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 7) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 8) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 9) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 10) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 11) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 12) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 18) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 19) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 20) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 24) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 25) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 26) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 28) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 29) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 30) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 33) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 34) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 35) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 36) {
			previewTextView.setTypeface(customTypeface);
		} else if (KeyboardSettings.themeIndex == 42) {
			previewTextView.setTypeface(customTypeface);
		} else {
			previewTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		if (this.previewPopup == null) {

			previewPopup = new PopupWindow(previewTextView, key.width + 10,
					key.height + 30);
			previewPopup.setTouchable(false);

			int popupX;
			int popupY;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				popupX = key.x - 10;
				popupY = key.y - key.height;
			} else {
				popupX = key.x - 10;

				if (android.os.Build.VERSION.RELEASE.startsWith("4.4")
						|| KeyboardSettings.screenHeight < 480) {

					popupY = key.y - key.height;

				} else if (KeyboardSettings.keyboardHeight == -1) {
					popupY = key.y + key.height
							+ KeyboardSettings.dpToPx(this.context, 20);
				} else if (KeyboardSettings.keyboardHeight < KeyboardSettings.defaultKeyboardHeight) {

					popupY = key.y + key.height
							+ KeyboardSettings.dpToPx(this.context, 28);

				} else if (KeyboardSettings.keyboardHeight > KeyboardSettings.defaultKeyboardHeight) {
					popupY = (int) (key.y + key.height / 2.5);

				} else {

					popupY = key.y + key.height
							+ KeyboardSettings.dpToPx(this.context, 20);

				}
			}

			if (SimpleIME.isInitialized) {
				popupY += KeyboardSettings.dpToPx(this.context, 100);
			}

			this.previewPopup.showAtLocation(KeyboardSettings.parentView, Gravity.NO_GRAVITY, popupX,
					popupY);

		} else {
			dismissPreview();
		}
	}

	/**
	 * Reads codes[0], so every key needs at least one code. The tap preview is cleared first so it
	 * does not stay up during the hold.
	 */
	@Override
	public boolean onLongPress(Key key) {
		dismissPreview();


		// Shift, space (32), done, delete and the layouts' own keys send nothing on long press.
		int primaryCode = key.codes[0];
		if (primaryCode != SimpleIME.KEYCODE_SEARCH
				&& primaryCode != SimpleIME.KEYCODE_TEMPLATES
				&& primaryCode != Keyboard.KEYCODE_SHIFT
				&& primaryCode != 32
				&& primaryCode != SimpleIME.KEYCODE_MORE_SYMBOLS
				&& primaryCode != SimpleIME.KEYCODE_NEXT_LANGUAGE
				&& primaryCode != SimpleIME.KEYCODE_LETTERS
				&& primaryCode != SimpleIME.KEYCODE_SYMBOLS
				&& primaryCode != Keyboard.KEYCODE_DELETE && primaryCode != Keyboard.KEYCODE_DONE ) {

			// With 43 keys and a custom theme, the first popup character is sent instead of the
			// key's own code. A missing or empty popup string throws and is swallowed, so nothing
			// is sent here and the key's own code goes on release.
			if (this.keyboardKeys.size() == 43 && isCustomLayout()) {
				try {
					// Takes the first popup character: a key whose popupCharacters is "!?" sends
					// '!'. The char is widened to its int code for onKey.
					char symbol = key.popupCharacters.charAt(0);
					dismissPreview();
					if (KeyboardSettings.popupEnabled) {
						this.showLongPressPreview(key, symbol);
					}

					this.getOnKeyboardActionListener().onKey(symbol, null);
					return true;

				} catch (Exception e) {

				}

			} else {
				// Otherwise the key's own primary code is sent during the hold.
				this.getOnKeyboardActionListener().onKey(key.codes[0], null);
				return true;
			}

		}
		// true, where a code was sent above, keeps the key from being sent again on release;
		// every other key is sent on release as usual.
		return false;

	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch-down point is kept so later moves can be measured against it.
			this.downX = (int) me.getX();
			this.downY = (int) me.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// For example, with downX 300 and slopX 50, a move to x 351 dismisses the preview and
			// a move to x 349 does not.
			int x = (int) (me.getX());
			int y = (int) me.getY();
			// Dismisses once the finger has moved more than slopX sideways or more than slopY up or
			// down, in any direction.
			if ((x > downX + slopX) || (x < downX - slopX)
					|| (y > downY + slopY) || (y < downY - slopY)) {
				dismissPreview();
			}
			break;

		}
		// The event always goes on to KeyboardView, so the normal key handling still runs.
		return super.onTouchEvent(me);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The framework draws the keys first; the labels and hints below are drawn over them.
		super.onDraw(canvas);

		// The lists are fetched again from the current keyboard on every draw, so they follow
		// keyboard switches.
		this.keyListCopy = getKeyboard().getKeys();
		this.keyboardKeys = getKeyboard().getKeys();
		int smallKeyIndex = 0;
		for (Key key : this.keyListCopy) {

			// Skipped keys have no label or one of the listed special codes (search, shift, done, delete,
			// space). They do not advance smallKeyIndex.
			if (key.label == null || key.codes[0] == SimpleIME.KEYCODE_SEARCH) {
				continue;
			}

			if (key.codes[0] == Keyboard.KEYCODE_SHIFT || key.codes[0] == Keyboard.KEYCODE_SHIFT) {
				continue;
			}
			if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
				continue;
			}
			if (key.codes[0] == 32) {
				continue;
			}
			if (key.codes[0] == Keyboard.KEYCODE_DELETE || key.codes[0] == Keyboard.KEYCODE_DONE) {
				continue;
			}

			// These are set from every drawn key, so slopY ends as the last drawn key's height.
			// With 120 px keys, a move of more than 120 px up or down closes the preview.
			this.slopX = 50;
			this.slopY = key.height;

			// Hints are drawn only on a 43-key keyboard with an isCustomLayout theme. Counted keys
			// take the symbols in order, the first ten getting a blank, and once all 36 entries
			// are used no further hint is drawn. Each hint sits key_small_text_x in from the key's
			// right edge and key_small_text_y down from its top.
			if (this.keyListCopy.size() == 43 && isCustomLayout()
					&& smallKeyIndex < this.symbols.length) {

				canvas.drawText(this.symbols[smallKeyIndex], key.x + key.width
						- ((int) getResources().getDimension(R.dimen.key_small_text_x)), key.y
						+ ((int) getResources().getDimension(R.dimen.key_small_text_y)),
						smallTextPaint);

			}

			// The index advances for each drawn key even when no hint is drawn, which keeps the
			// symbols in step with key order.
			smallKeyIndex++;

			boolean customFontTheme = false;

			// This theme list matches the one in the preview methods, not isCustomLayout.
			if (KeyboardSettings.themeIndex == 0) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 1) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 2) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 5) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 6) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 7) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 8) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 9) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 10) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 11) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 12) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 18) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 19) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 20) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 24) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 25) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 26) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 28) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 29) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 30) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 33) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 34) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 35) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 36) {
				customFontTheme = true;
			} else if (KeyboardSettings.themeIndex == 42) {
				customFontTheme = true;
			}
			// Both branches pick the same sizes: key123_text_size for ?123, keysym_text_size for
			// sym and key_text_size otherwise. Only this branch sets the bold system font, and
			// that typeface stays on the shared textPaint for later draws until initPaints runs
			// again.
			if (!customFontTheme) {
				if (key.label.toString().equals("?123")) {
					this.textPaint.setTextSize((int) getResources()
							.getDimension(R.dimen.key123_text_size));
				} else if (key.label.toString().equals("sym")) {
					this.textPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
				} else {
					this.textPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
				}
				this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				if (key.label.toString().equals("?123")) {
					this.textPaint.setTextSize((int) getResources()
							.getDimension(R.dimen.key123_text_size));
				} else if (key.label.toString().equals("sym")) {
					this.textPaint.setTextSize((int) getResources()
							.getDimension(R.dimen.keysym_text_size));
				} else {
					this.textPaint.setTextSize((int) getResources()
							.getDimension(R.dimen.key_text_size));
				}

			}

			// With Align.CENTER, x is the text's centre and y its baseline. The label therefore
			// lands at the key's horizontal middle and text_top_margin below its vertical middle;
			// a key at x 100 with width 80 is centred at 140.
			canvas.drawText(key.label.toString(), key.x + (key.width / 2),
					key.y
							+ (key.height / 2)
							+ ((int) getResources().getDimension(R.dimen.text_top_margin)),
					this.textPaint);
		}

	}

}
