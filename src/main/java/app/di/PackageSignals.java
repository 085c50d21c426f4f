/*
 * Writes the package name, plus the version code and version name when they are known, into an
 * Android Bundle. The object also offers itself as an already completed bundle source.
 */
package app.di;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

public final class PackageSignals implements BundleWriter, BundleSource {
    public final ApplicationInfo appInfo;
    public final PackageInfo packageInfo;

    /**
     * The first argument is an ApplicationInfo despite its parameter name. packageInfo may be
     * null.
     */
    public PackageSignals(ApplicationInfo packageInfo, PackageInfo packageInfo2) {
        super();
        this.appInfo = packageInfo;
        this.packageInfo = packageInfo2;
    }

    @Override
    public final void fillBundle(Object bundle) {
        Integer versionCode;

        Bundle bundle1 = (Bundle) bundle;
        String packageName = this.appInfo.packageName;
        PackageInfo packageInfo = this.packageInfo;
        // A null packageInfo leaves versionCode null, so only "pn" is written.
        if (packageInfo == null) {
            versionCode = null;
        } else {
            versionCode = packageInfo.versionCode;
        }
        String versionName = null;
        bundle1.putString("pn", packageName);
        if (versionCode != null) {
            bundle1.putInt("vc", versionCode);
        }
        packageInfo = this.packageInfo;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        if (versionName != null) {
            bundle1.putString("vnm", versionName);
        }
    }

    @Override
    public final ResultFuture<BundleSource<Bundle>> buildBundle() {
        // Returns a future already completed with this object.
        return ResultFutures.immediate(this);
    }
}
