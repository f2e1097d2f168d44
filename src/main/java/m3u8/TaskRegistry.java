package m3u8;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys are added when a task is built and are removed by the 1003 success or 1001 failure message.
 */
public final class TaskRegistry {

    public static final TaskRegistry instance = null;
    // 存放任务 id
    public static final List<String> activeIds = new ArrayList<>();
}
