/*
 * An AdLoader for a LoadedAd subtype that also exposes its AdConfiguration.
 */
package app.di;

public interface AppOpenAdLoader<AppOpenAd extends LoadedAd> extends AdLoader<AppOpenAd> {
    AdConfiguration configuration();
}
