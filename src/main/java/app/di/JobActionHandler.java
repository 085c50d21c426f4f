/*
 * Handles a message from an ad web view host: start and stop raise or lower the view client's
 * active count and refresh it, while cancel reports to the tracker, marks the client cancelled and
 * destroys its web view.
 */
package app.di;

import java.util.Map;

public final class JobActionHandler implements ActionHandler {
    @Override
    public final void handle(Object obj, Map map) {
        AdWebViewHost host = (AdWebViewHost) obj;
        // Only the presence of a key is tested, in the order start, stop, cancel, so a map holding
        // several keys acts on the first match and a map with none does nothing.
        if (map.keySet().contains("start")) {
            AdViewClient client = (AdViewClient) host.getViewClient();
            // counts under the client's lock
            synchronized (client.lock) {
                client.activeCount++;
                client.refresh();
            }
        } else if (map.keySet().contains("stop")) {
            AdViewClient client2 = (AdViewClient) host.getViewClient();
            synchronized (client2.lock) {
                client2.activeCount--;
                client2.refresh();
            }
        } else if (map.keySet().contains("cancel")) {
            AdViewClient client3 = (AdViewClient) host.getViewClient();
            ActionTracker tracker = client3.tracker;
            if (tracker != null) {
                tracker.report(10005);
            }
            client3.cancelled = true;
            client3.refresh();
            client3.webView.destroy();
        }
    }
}
