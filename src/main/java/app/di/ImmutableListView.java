/*
 * Read-only indexed view over a CompactMap: the inherited iterator asks get for each position,
 * which delegates to CompactMap.elementAt.
 */
package app.di;

public final class ImmutableListView extends IndexedIterator {
    public final CompactMap list;

    public ImmutableListView(CompactMap list) {
        super(list);
        this.list = list;
    }

    @Override // app.di.IndexedIterator
    public final Object get(int i) {
        return CompactMap.elementAt(this.list, i);
    }
}
