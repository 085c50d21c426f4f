/*
 * Shared wiring for the top bar of several screens: wire makes the back icon act like the system
 * back button and the settings icon open a one-item menu. Each tap builds a fresh PopupWindow and
 * then asks the screen's Listener for an item listener bound to that window, so the listener can
 * dismiss the popup it belongs to.
 */
package com.zalvetro.straykidskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The settings popup under a screen's settings icon, as the hub, theme and language screens show
 * it, and the back icon beside it.
 */
public class SettingsPopup {

    /** Makes the listener of a shown popup's list. */
    public interface Listener {
        AdapterView.OnItemClickListener forPopup(PopupWindow popupWindow);
    }

    /** Back closes the screen; the settings icon shows the popup with the screen's listener. */
    public static void wire(final Activity activity, ImageView back, final ImageView settings, final Listener listener) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popupWindow = show(activity, settings);
                ((ListView) popupWindow.getContentView()).setOnItemClickListener(listener.forPopup(popupWindow));
            }
        });
    }

    public static PopupWindow show(Activity activity, View anchor) {
        Context context = activity.getApplicationContext();
        // Inflated with no parent, so the layout's root must itself be the ListView the cast
        // expects.
        ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.popup, null);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.menu_list_items, R.id.textdata, new String[]{"Setting"}));
        // The final true makes the popup focusable, so it takes key input while it is shown.
        PopupWindow popupWindow = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
        Resources resources = activity.getResources();
        // The offsets come from dimension resources, truncated to whole pixels.
        popupWindow.showAsDropDown(anchor, (int) resources.getDimension(R.dimen.popup_x), (int) resources.getDimension(R.dimen.popup_y));
        return popupWindow;
    }
}
