/*
 * Base for activities that remember their last request, so that a failed load can be retried from
 * a full-page error view.
 */
package com.mivaro.sports.modulepublic.base;

import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.mivaro.sports.modulepublic.widget.NoDataView;

/**
 * A page whose latest request is params: when it fails, the no-data view (showNoDataView, with
 * getEmptyText()) covers the page and its button sends params again.
 */
public abstract class BaseRvActivity extends BaseNmActivity {

    protected IParams params;
    private NoDataView noDataView;

    /**
     * Storing params first is what lets the retry button send the same request again.
     */
    protected void executeRequest(IParams params) {
        this.params = params;
        requestData(params);
    }

    @Override
    public void onRequestError(VolleyError error) {
        showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
    }

    protected void showNoDataView(NoDataView.NoDataType type) {
        // The view is made and added over the content only once; later calls just update its type,
        // text and visibility.
        if (noDataView == null) {
            noDataView = new NoDataView(this);
            // The background is opaque white, so the page underneath stays hidden while the error
            // shows.
            noDataView.setBackgroundColor(0xFFFFFFFF);
            noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is hidden before the request is sent again; a second failure shows
                    // it again through onRequestError().
                    noDataView.setVisibility(View.GONE);
                    executeRequest(params);
                }
            });
            addContentView(noDataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        noDataView.setNoDataType(type);
        noDataView.setNoDataText(getEmptyText());
        noDataView.setVisibility(View.VISIBLE);
    }

    protected String getEmptyText() {
        return null;
    }
}
