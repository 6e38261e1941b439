/*
 * Progress state for one task of a ProgressMonitor: a step total, the current step, and a
 * completed part.
 */
package presenter;

final class ProgressTask {
    int total;
    String description;
    String typeName;
    private double weight;
    double completed;
    int current;
    private ProgressMonitor monitor;

    ProgressTask(final ProgressMonitor monitor, final String description, final int total) {
        this.monitor = monitor;
        this.total = total;
        this.description = description;
        typeName = "Task";
        weight = 0;
        completed = 0.;
        current = -1;
    }

    /**
     * (current + completed) / total, truncated: total 4, current 1 and completed 0.5 give 37.
     */
    final int getPercentage() {
        final double progressTotal = current + this.completed;
        return (int) ((progressTotal / total) * 100.0);
    }
}
