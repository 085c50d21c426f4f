/*
 * Pairs a TrackGroup with an int array of tracks, storing the array as given.
 */
package app.di;

public final class TrackGroupHolder {
    public final TrackGroup trackGroup;
    public final int[] tracks;

    public TrackGroupHolder(TrackGroup trackGroup, int[] tracks) {
        this.trackGroup = trackGroup;
        this.tracks = tracks;
    }
}
