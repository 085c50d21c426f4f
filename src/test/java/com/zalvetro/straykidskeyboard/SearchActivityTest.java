/*
 * Robolectric checks of SearchActivity: opening it sets AppState.searchActive, shows its field and
 * forces the soft keyboard visible, while Done or Back finishes it and clears that flag. start()
 * returns an instance already taken through create, start and resume by setup(), so each check
 * begins from a running screen.
 */
package com.zalvetro.straykidskeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static SearchActivity start() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void opensWithItsFieldAndTheKeyboardForcedVisible() {
        SearchActivity search = start();
        assertTrue(AppState.searchActive);
        assertTrue(search.searchField.isShown());
        // Only the state bits of softInputMode are compared, masked with SOFT_INPUT_MASK_STATE, so
        // adjust flags set alongside do not affect the result.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                search.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void doneAndBackCloseItAndClearTheFlag() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        search.findViewById(R.id.btnDoneForActivitySearch).performClick();
        assertTrue(search.isFinishing());
        assertFalse(AppState.searchActive);
        // Running the rest of the lifecycle shows that destroying the screen also clears
        // SearchActivity.active.
        controller.pause().stop().destroy();
        assertNull(SearchActivity.active);

        search = start();
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertFalse(AppState.searchActive);
    }
}
