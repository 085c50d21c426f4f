package keyboard;

import app.keyboard.ui.AppState;

/**
 * The keyboard view's name for AppState's settings.
 */
public class KeyboardSettings extends AppState {
}
