package app.model.task;

import b.a.b.p;

/**
 * Error listener of the region request.
 */
public class ErrorListener implements p.a_2 {
    /**
     * Keeps the task so error handling can reach its context and dialog.
     */
    public final RegionLoadTask task;

    public ErrorListener(RegionLoadTask task) {
        this.task = task;
    }

}
