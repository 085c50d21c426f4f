package e;

import android.app.Activity;

/**
 * Small replacement for the support library's activity base class (an AAR not served here):
 * the platform Activity does all that its subclass uses.
 */
public class i_2 extends Activity {
}
