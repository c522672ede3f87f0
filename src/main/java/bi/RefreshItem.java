/*
 * A mutable value holder. The layout writes both numbers together through setOffset, and readers
 * only query the offset and whether the threshold has been passed.
 */
package bi;

/**
 * Position data a SmoothRefreshLayout hands to its header, footer and position listeners: how far
 * the content is moved (positive while the header shows, negative while the footer shows) and
 * the distance a pull must reach before releasing starts a refresh or a load.
 */
public class RefreshItem {

    private int offset;
    private int refreshHeight;

    /**
     * Both values are set in one call, so the threshold check never pairs an offset with a stale
     * height.
     */
    public void setOffset(int offset, int refreshHeight) {
        this.offset = offset;
        this.refreshHeight = refreshHeight;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * With a 60 px header, offsets 60 and above (or -60 and below for the footer) count as far
     * enough; a side with no height never does.
     */
    public boolean isOverRefreshHeight() {
        return refreshHeight > 0 && Math.abs(offset) >= refreshHeight;
    }
}
