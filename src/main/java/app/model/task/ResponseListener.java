package app.model.task;

import b.a.b.p;

/**
 * Handles the response data from the region request.
 *
 * <p>Saves data from the response and sends progress to the RegionLoadTask.</p> <p>Fires up the
 * destination activity after saving data to the parcel.</p>
 */
public class ResponseListener implements p.b_2<String> {
    /**
     * i.b casts its listener to this class and works through task to fill the intent and close the
     * progress dialog.
     */
    public final RegionLoadTask task;

    public ResponseListener(RegionLoadTask task) {
        this.task = task;
    }
}
