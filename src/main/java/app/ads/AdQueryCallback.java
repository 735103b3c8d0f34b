/*
 * Receives the outcome of ad query-info generation and forwards it to the stored AnalyticsEvent
 * holder. On failure the message is written to the holder's starter before its view model's
 * onQueryFailed runs. On success the query string, the ad unit id and the full QueryInfo go to
 * onQueryReady. callbackHolder must be set before the SDK calls back, or either callback throws
 * NullPointerException; adUnitId is passed on as it stands, even if null.
 */
package app.ads;

import analytics.AnalyticsEvent;
import animation.AnimatorStarter;
import chat.GptChatViewModel;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class AdQueryCallback extends QueryInfoGenerationCallback {
    /**
     * Chosen at construction; every branch of both callbacks runs the same steps, so the value
     * does not change behaviour.
     */
    public final int mode;
    public AnalyticsEvent callbackHolder;
    public String adUnitId;

    public AdQueryCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFailure(String str) {
        switch (this.mode) {
            case 0:
                AnalyticsEvent analyticsEvent = this.callbackHolder;
                ((AnimatorStarter) analyticsEvent.starter).errorMessage = str;
                ((GptChatViewModel) analyticsEvent.viewModel).onQueryFailed();
                return;
            case 1:
                AnalyticsEvent analyticsEvent2 = this.callbackHolder;
                ((AnimatorStarter) analyticsEvent2.starter).errorMessage = str;
                ((GptChatViewModel) analyticsEvent2.viewModel).onQueryFailed();
                return;
            default:
                AnalyticsEvent analyticsEvent3 = this.callbackHolder;
                ((AnimatorStarter) analyticsEvent3.starter).errorMessage = str;
                ((GptChatViewModel) analyticsEvent3.viewModel).onQueryFailed();
                return;
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        switch (this.mode) {
            case 0:
                String string = queryInfo.getQuery();
                this.callbackHolder.onQueryReady(this.adUnitId, string, queryInfo);
                return;
            case 1:
                String string2 = queryInfo.getQuery();
                this.callbackHolder.onQueryReady(this.adUnitId, string2, queryInfo);
                return;
            default:
                String string3 = queryInfo.getQuery();
                this.callbackHolder.onQueryReady(this.adUnitId, string3, queryInfo);
                return;
        }
    }
}
