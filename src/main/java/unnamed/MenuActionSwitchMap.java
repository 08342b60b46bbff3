/*
 * Runs every curve-load job in the task's half-open range, from workStart up to but not including
 * workEnd, and returns null.
 */
package unnamed;

class MenuActionSwitchMap {
    public static java.lang.Object runJobs(CurveLoadTask task) {
        for(int i = task.workStart; i < task.workEnd; ++i) {
            task.curveLoadJobs[i].call();
        }

        return null;
    }
}
