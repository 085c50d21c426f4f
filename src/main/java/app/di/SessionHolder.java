/*
 * Keeps the load and click handlers and lazily creates one TemplateAd per holder.
 */
package app.di;

import formats.TemplateAd;

public final class SessionHolder {
    public final TemplateAd.ClickHandler listenerFactory;
    public final TemplateAd.LoadHandler factory;
    public TemplateAd instance;

    public SessionHolder(TemplateAd.LoadHandler loadHandler, TemplateAd.ClickHandler clickHandler) {
        this.factory = loadHandler;
        this.listenerFactory = clickHandler;
    }

    /**
     * The null check and the assignment share the holder's lock, so concurrent callers get the
     * same wrapper; once an instance exists, the delegate passed by any later call is ignored.
     */
    public static TemplateAd getOrCreate(SessionHolder sessionHolder, TemplateAdDelegate delegate) {
        TemplateAd ad;
        synchronized (sessionHolder) {
            ad = sessionHolder.instance;
            if (ad == null) {
                ad = new TemplateAdWrapper(delegate);
                sessionHolder.instance = ad;
            }
        }
        return ad;
    }
}
