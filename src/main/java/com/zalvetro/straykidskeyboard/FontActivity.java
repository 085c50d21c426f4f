/*
 * Font picker screen: FontAdapter renders one check row per entry of AppState.fontPaths, and a tap
 * stores the position as fontIndex, both in AppState and in the preferences under "fontIndex". The
 * list is then redrawn so only the new choice is checked. Rows read AppState each time they are
 * bound, so they always show the current index. SimpleIME rebuilds its paints when its input view
 * starts, which is when the new font appears on the keys.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.keyboard.ui.AppState;
import app.keyboard.ui.FontItemClickListener;

/**
 * Lists the key fonts, each row a sample in its own face with the chosen one checked; a tap
 * saves fontIndex, which the keyboard draws its keys with.
 */
public class FontActivity extends Activity implements AdapterView.OnItemClickListener {

    public ImageView backButton;
    public ImageView settingsButton;
    public ListView fontList;
    public FontAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        getIntent().getBooleanExtra("fontflg", false);
        backButton = (ImageView) findViewById(R.id.ivBackForActivityFont);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityFont);
        fontList = (ListView) findViewById(R.id.lvFontForActivityFont);
        SettingsPopup.wire(this, backButton, settingsButton, new SettingsPopup.Listener() {
            @Override
            public AdapterView.OnItemClickListener forPopup(PopupWindow popupWindow) {
                return new FontItemClickListener(FontActivity.this, popupWindow);
            }
        });
        adapter = new FontAdapter();
        fontList.setAdapter(adapter);
        fontList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppState.fontIndex = position;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("fontIndex", position).commit();
        adapter.notifyDataSetChanged();
    }

    /** Index 0 is the default bold face; the others are the fonts under assets/fonts. */
    public class FontAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppState.fontPaths.length;
        }

        @Override
        public Object getItem(int position) {
            return AppState.fontPaths[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // The list recycles rows, so every field below is set on each call, the check
                // state included.
                view = getLayoutInflater().inflate(R.layout.check_list_items, parent, false);
            }
            TextView sample = (TextView) view.findViewById(R.id.tvCheckItem);
            String path = AppState.fontPaths[position];
            // The label is the file name without folder or extension, e.g.
            // "fonts/DejaVuSerif-Italic.ttf" gives "DejaVuSerif-Italic"; index 0 has an empty
            // path, hence its fixed label.
            sample.setText(position == 0 ? "Default" : path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
            // createFromAsset builds a new Typeface on each bind, loading the font file again as
            // rows scroll into view.
            sample.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(getAssets(), path));
            ((CheckBox) view.findViewById(R.id.cbCheckItem)).setChecked(position == AppState.fontIndex);
            return view;
        }
    }
}
