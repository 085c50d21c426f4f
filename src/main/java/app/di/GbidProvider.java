/*
 * Each create reads the is_gbid boolean from the held request's extras and boxes it.
 */
package app.di;

public final class GbidProvider implements Provider {
    public final SignalParams holder;

    public GbidProvider(SignalParams holder) {
        this.holder = holder;
    }

    @Override
    public final Object create() {
        return Boolean.valueOf(this.holder.request.extras.getBoolean("is_gbid"));
    }
}
