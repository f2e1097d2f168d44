// Stand-in for the native AV editor's ContentSourceHelper (hl.productor.aveditor, not served): the
// native player opened content:// sources through file descriptors; MediaPlayer takes the path or
// address itself, so the source is handed on as it is.
package hl.productor.aveditor.oldtimeline;

public class ContentSourceHelper {
    private String dataSource;

    public void setDataSource(String source) {
        dataSource = source;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void releaseUnUsedFd() {
    }

    public void release() {
        dataSource = null;
    }
}
