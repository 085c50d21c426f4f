/*
 * Shows an array of lines as a list, putting each line into the R.id.textdata view of a
 * menu_list_items row.
 */
package common;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zalvetro.straykidskeyboard.R;

/**
 * The lines of the exit dialog's list, one row each.
 */
public class ExitListAdapter extends ArrayAdapter<String> {

    public ExitListAdapter(Context context, String[] lines) {
        super(context, R.layout.menu_list_items, R.id.textdata, lines);
    }
}
