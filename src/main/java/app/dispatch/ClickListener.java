/*
 * Routes a view click to one of four static handlers chosen by the int set at construction. The
 * stored object is cast to SearchView for kinds 0 to 2 and to MaterialDatePicker for any other
 * value, and the clicked view is passed along.
 */
package app.dispatch;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.search.SearchView;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fn;

    public ClickListener(Object fn, int kind) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: SearchView.j((SearchView) this.fn, v); break;
            case 1: SearchView.f((SearchView) this.fn, v); break;
            case 2: SearchView.a((SearchView) this.fn, v); break;
            default:
                MaterialDatePicker.a((MaterialDatePicker) this.fn, v);
                break;
        }
    }
}
