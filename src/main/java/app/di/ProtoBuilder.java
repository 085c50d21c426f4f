/*
 * Builder for ProtoRecord that starts from its default instance, whichever constructor is used.
 */
package app.di;

public final class ProtoBuilder extends GeneratedBuilder<ProtoRecord, ProtoBuilder> {
    public ProtoBuilder() {
        super(ProtoRecord.defaultInstance());
    }

    public ProtoBuilder(BuilderToken token) {
        super(ProtoRecord.defaultInstance());
    }
}
