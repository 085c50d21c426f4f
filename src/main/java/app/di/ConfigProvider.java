/*
 * Each create returns the configStore held by the AdServices singleton; the module handle is
 * ignored.
 */
package app.di;

import app.ads.AdServices;
import app.support.ModuleHandle;

public final class ConfigProvider implements Provider {
    @Override
    public final Object create() {
        AdServices services = AdServices.instance;
        return services.configStore;
    }

    public ConfigProvider(ModuleHandle handle) {
    }
}
