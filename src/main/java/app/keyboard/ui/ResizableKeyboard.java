/*
 * Keyboard whose total height is fixed by the caller and whose rows are resized to fill it. The
 * constructor divides that height into rows, derives a vertical gap and trims each key by part of
 * the gap. setKeyHeight then applies the key height to every key and restacks the rows. getHeight
 * reports the given height rather than one measured from the layout.
 */
package app.keyboard.ui;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

public class ResizableKeyboard extends Keyboard {

    public int keyHeight = 0;
    public int rowOffset = 0;
    public int verticalGap = 0;
    public int keyboardHeight;

    public ResizableKeyboard(Context context, int xmlLayoutResId, int keyboardHeight, int mode) {
        super(context, xmlLayoutResId);

        this.keyboardHeight = keyboardHeight;

        if (mode == 0) {
            if (xmlLayoutResId != 0 || AppState.keyboardType == 21 || AppState.keyboardType == 44) {
                Log.d("height", "if keyboardHeight :::" + keyboardHeight);
                // Keyboard types 21, 37 and 44 are split into six rows and others into five. A
                // layoutMode of 1 below overrides both with four rows.
                this.keyHeight = (AppState.keyboardType == 21 || AppState.keyboardType == 37 || AppState.keyboardType == 44) ? this.keyboardHeight / 6 : this.keyboardHeight / 5;
            } else {
                this.keyHeight = keyboardHeight / 5;
            }

            if (AppState.layoutMode == 1) {
                this.keyHeight = this.keyboardHeight / 4;
            }

        } else {
            this.keyHeight = keyboardHeight / 4;
            Log.d("height", "else keyboardHeight :::" + keyboardHeight);
        }

        // For example, a height of 600 in five rows gives keyHeight 120 and gap 10, then 120 -
        // (int)(10 / 1.3) = 113.
        verticalGap = keyHeight / 11;

        // Shrink the keys so the vertical gap fits into the row height
        keyHeight = keyHeight - (int) (verticalGap / 1.3);


        getKeyHeight();
        getVerticalGap();
        setKeyHeight(keyHeight);
    }


    @Override
    public int getHeight() {
        return keyboardHeight;
    }

    @Override
    public void setKeyHeight(int defaultHeight) {
        int y = 0;

        // Each new row is placed one key height plus gap below the previous one
        for (Key k : getKeys()) {
            k.height = defaultHeight;

            // Keys at y 0 form the top row and keep their place. The first key of each later row
            // raises rowOffset, and every key in that row takes the new value. With 113 and 10,
            // the rows therefore sit at 123 and 246.
            if (k.y != 0) {
                if (k.y - y > 0) {
                    y = k.y;
                    Log.d("main", "k.y: " + k.y);
                    rowOffset += keyHeight + verticalGap;
                }

                k.y = rowOffset;
            }

        }

        super.setKeyHeight(defaultHeight);
    }
}
