/*
 * Copies the content_vertical_opted_out parameter into the settings store whenever parameters
 * arrive.
 */
package app.di;

import java.util.Map;

import util.SettingsStore;

public final class OptOutListener implements ParamsListener {
    public final SettingsStore optOutFlag;

    public OptOutListener(SettingsStore optOutFlag) {
        this.optOutFlag = optOutFlag;
    }

    @Override
    public final void onParams(Map<String, String> map) {
        // A missing key gives null, which parseBoolean turns into false, so absence clears the
        // flag. Only "true", in any letter case, sets it.
        optOutFlag.setContentVerticalOptedOut(Boolean.parseBoolean(map.get("content_vertical_opted_out")));
    }
}
