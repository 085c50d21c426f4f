/*
 * Holds a Bundle and, on accept, nests it inside the given Bundle under the key "shared_pref".
 */
package app.di;

import android.os.Bundle;

public final class BundleSaver implements ResultListener {

	public final Bundle bundle;

	public BundleSaver(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * A non-Bundle argument fails the cast with ClassCastException.
	 */
	@Override
	public final void accept(Object listener) {
		((Bundle) listener).putBundle("shared_pref", bundle);
	}
}
