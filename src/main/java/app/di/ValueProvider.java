/*
 * Provider that returns whatever value its ValueHolder holds when create runs.
 */
package app.di;

public final class ValueProvider implements Provider {
    public final ValueHolder source;

    public ValueProvider(ValueHolder s) {
        this.source = s;
    }

    @Override
    public final Object create() {
        return this.source.value;
    }
}
