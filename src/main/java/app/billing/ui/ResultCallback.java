/*
 * Callback interface that hands a loaded ResultData to its implementer.
 */
package app.billing.ui;

import resultdata.ResultData;

public interface ResultCallback {
    void onDataLoaded(ResultData result);
}
