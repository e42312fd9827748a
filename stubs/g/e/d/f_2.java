// Stand-in for RxHttp's Progress: how much of an upload or download is done.
package g.e.d;

public final class f_2 {

    private final long currentSize;

    private final long totalSize;

    public f_2(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0 to 100. */
    public int b() {
        return totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public long a() {
        return currentSize;
    }

    public long c() {
        return totalSize;
    }
}
