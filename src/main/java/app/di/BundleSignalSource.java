/*
 * Signal source that completes at once with a fixed presence signal when an optional input was
 * given, and with null otherwise.
 */
package app.di;

import android.os.Bundle;

public final class BundleSignalSource implements BundleWriter<ResultListener<Bundle>> {

    public final boolean hasOptionalInput;

    public BundleSignalSource(OptionalInput optionalInput) {
        this.hasOptionalInput = optionalInput != null;
    }

    @Override
    public final FutureResult<ResultListener<Bundle>> produce() {
        return FutureUtils.immediate(this.hasOptionalInput ? PresenceBundleSignal.INSTANCE : null);
    }
}
