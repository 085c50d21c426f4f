package app.keyboard.ui;

import com.zalvetro.straykidskeyboard.MainActivity;

/**
 * The constructor accepts the main activity but keeps no reference to it.
 */
public class MainActivityCallback implements w1.r_2.a_2 {

    public MainActivityCallback(MainActivity activity) {
    }

}
