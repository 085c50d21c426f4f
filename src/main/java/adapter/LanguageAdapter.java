/*
 * Backs a list of language names with check-box rows whose checked state mirrors
 * AppState.selectedLanguages, the shared list SimpleIME reads to pick its layouts. Each row's
 * entry pairs the name with its list position, so that position must match the keyboard's layout
 * numbering. A tap toggles the entry, saves the whole list through AppState.saveLanguages and
 * redraws every row so the boxes follow the new state.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvetro.straykidskeyboard.LangActivity;
import com.zalvetro.straykidskeyboard.R;

import java.util.ArrayList;

import app.keyboard.ui.AppState;

/**
 * A row for each listed language, checked when it is chosen. A tap chooses or unchooses it as
 * the entry "Name.index" (index: its position in the list) and saves the chosen list.
 */
public class LanguageAdapter extends BaseAdapter {

    public final LangActivity activity;
    public final ArrayList<String> names;

    public LanguageAdapter(LangActivity activity, ArrayList<String> names) {
        this.activity = activity;
        this.names = names;
    }

    /**
     * Builds the stored form, e.g. "English" at position 0 gives "English.0"; SimpleIME parses the
     * number after the last dot, so a name containing dots still yields the right index.
     */
    public String entry(int position) {
        return names.get(position) + "." + position;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.check_list_items, parent, false);
        }
        ((TextView) view.findViewById(R.id.tvCheckItem)).setText(names.get(position));
        ((CheckBox) view.findViewById(R.id.cbCheckItem)).setChecked(AppState.selectedLanguages.contains(entry(position)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the entry is absent, so this one call both unchooses a
                // chosen language and detects an unchosen one to add.
                if (!AppState.selectedLanguages.remove(entry(position))) {
                    AppState.selectedLanguages.add(entry(position));
                }
                AppState.saveLanguages(activity);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
