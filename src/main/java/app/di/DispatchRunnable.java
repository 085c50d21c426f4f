/*
 * When run, hands a new DispatchTask for the stored owner, row and column to the owner's executor,
 * so the work runs there and not on the calling thread.
 */
package app.di;

public final class DispatchRunnable implements Runnable {
    public final int column;
    public final int row;
    public final Dispatcher owner;

    public DispatchRunnable(Dispatcher owner, int row, int column) {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void run() {
        this.owner.executor.execute(new DispatchTask(this.owner, this.row, this.column));
    }
}
