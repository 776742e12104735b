/*
 * Performs one of four SearchView actions chosen by kind: two static helpers for 0 and 1, show()
 * for 2, and requestFocusAndShowKeyboardIfNeeded() for any other value.
 */
package app.dispatch;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: SearchView.d(this.searchView); break;
            case 1: SearchView.e(this.searchView); break;
            case 2: this.searchView.show(); break;
            default:
                this.searchView.requestFocusAndShowKeyboardIfNeeded();
        }
    }
}
