/*
 * Base class whose category starts as LC_NONE until it is set.
 */
package app.log;

public abstract class LogSource {
    public LogCategory category;

    public LogSource() {
        this.category = LogCategory.LC_NONE;
    }
}
