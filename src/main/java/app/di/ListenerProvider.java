/*
 * Each create returns a new ListenerRegistry built with a null argument.
 */
package app.di;

public final class ListenerProvider implements Provider {
    @Override
    public final Object create() {
        return new ListenerRegistry(null);
    }
}
