/*
 * Fixes ResultListener's result type to Bundle and adds no methods of its own.
 */
package app.di;

import android.os.Bundle;

public interface BundleListener extends ResultListener<Bundle> {
}
