/*
 * A message builder seeded with ContainerMessage's default instance; the token constructor ignores
 * its argument.
 */
package app.di;

public final class ContainerAdapter extends MessageBuilder<ContainerMessage, ContainerAdapter> {
    public ContainerAdapter() {
        super(ContainerMessage.defaultInstance());
    }

    public ContainerAdapter(BuilderToken token) {
        super(ContainerMessage.defaultInstance());
    }
}
