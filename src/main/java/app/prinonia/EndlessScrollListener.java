package app.prinonia;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the user scrolls down to within visibleThreshold items of the end.
 * It does not fire again until the item count grows.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 5;
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    public boolean scrollingDown = true;
    public boolean canLoadMore = true;
    public int previousTotal = 0;
    public int currentPage = 0;

    public int accumulatedDy = 0;

    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy > 0) {
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (canLoadMore) {
                // A larger total means the last load finished, so the listener is armed to detect
                // the next approach to the end.
                if (totalItemCount > previousTotal) {
                    canLoadMore = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!canLoadMore) {
                if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // This is reset before onLoadMore, so one approach to the end triggers only one
                    // load while the total stays unchanged.
                    canLoadMore = true;
                    //load more here
                    onLoadMore(++currentPage, totalItemCount, view);
                }
            }
        }
        // Direction flips only after more than 20 pixels of movement in one direction, so small
        // jitter does not toggle scrollingDown.
        if (accumulatedDy > 20 && scrollingDown) {
            scrollingDown = false;
            accumulatedDy = 0;
        } else if (accumulatedDy < -20 && !scrollingDown) {
            scrollingDown = true;
            accumulatedDy = 0;
        }
        if ((scrollingDown && dy > 0) || (!scrollingDown && dy < 0)) {
            accumulatedDy += dy;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
