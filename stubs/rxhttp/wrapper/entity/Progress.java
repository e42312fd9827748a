// Stand-in for RxHttp's Progress: how much of an upload or download is done.
package rxhttp.wrapper.entity;

public final class Progress {

    private final long currentSize;

    private final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }
}
