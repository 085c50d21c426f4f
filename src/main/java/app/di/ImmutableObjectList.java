package app.di;

public final class ImmutableObjectList extends ImmutableSequence<Object> {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ImmutableObjectList(Object[] objArr, int i, int length1) {
        this.elements = objArr;
        this.offset = i;
        this.length = length1;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override // java.util.List
    public final int size() {
        return this.length;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // Index i reads elements[offset + 2i]; with offset 1, index 2 reads slot 5.
        Checks.checkIndex(i, this.length, "index");
        // only every second slot of the backing array, starting at the offset, belongs to this list
        Object obj = this.elements[i + i + this.offset];
        // A null slot throws NullPointerException instead of being returned.
        obj.getClass();
        return obj;
    }
}
