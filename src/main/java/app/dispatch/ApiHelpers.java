/*
 * Static one-line wrappers over newer platform APIs, covering ad-services measurement builders,
 * handwriting settings on views and an empty method, each forwarding its arguments unchanged.
 */
package app.dispatch;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class ApiHelpers {
    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }

    public static void noop() {
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float tabWidth,
                                                   float layoutWidth) {
        // Only the left and right offsets are set, from tabWidth and layoutWidth, while the top
        // and bottom offsets stay zero.
        searchBar.setHandwritingBoundsOffsets(tabWidth, 0, layoutWidth, 0);
    }
}
