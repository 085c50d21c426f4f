package common;

import colorpicker.ColorPickerDialog;

/**
 * Small replacement for the colour picker library's listener type (the picker is not published
 * here): told of the colour chosen, or of a cancelled dialog.
 */
public class Tasks {

    public interface Callback {
        void onOk(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }
}
