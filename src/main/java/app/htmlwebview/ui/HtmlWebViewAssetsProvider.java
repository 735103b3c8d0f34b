/*
 * A no-argument callback for an HtmlWebViewFragment, and the variant chosen at construction picks
 * the result. Variant 0 builds a WebViewAssetLoader that serves the app's packaged assets under
 * the /assets/ path on the appassets.androidplatform.net domain. Any other variant returns Koin
 * parameters that hold the placement taken from the fragment's navigation arguments.
 */
package app.htmlwebview.ui;

import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewFragment;

import androidx.core.util.Pair;
import androidx.webkit.WebViewAssetLoader;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class HtmlWebViewAssetsProvider implements Function0 {
    public final int variant;
    public final HtmlWebViewFragment fragment;

    public HtmlWebViewAssetsProvider(HtmlWebViewFragment htmlWebViewFragment, int i) {
        this.variant = i;
        this.fragment = htmlWebViewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Each path and handler pair in this list becomes one registered route. With the
                // single pair here, only requests under /assets/ are handled.
                ArrayList arrayList = new ArrayList();
                // requireContext needs the fragment to be attached, so this branch must run after
                // the fragment has a context.
                WebViewAssetLoader.AssetsPathHandler assetsHandler = new WebViewAssetLoader.AssetsPathHandler(this.fragment.requireContext());
                arrayList.add(new Pair("/assets/", assetsHandler));
                WebViewAssetLoader.Builder builder = new WebViewAssetLoader.Builder();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    String path = (String) pair.first;
                    WebViewAssetLoader.PathHandler handler = (WebViewAssetLoader.PathHandler) pair.second;
                    // setDomain runs once per pair, always with the same host, so every route ends
                    // up on that one domain.
                    builder.setDomain("appassets.androidplatform.net").addPathHandler(path, handler);
                }
                return builder.build();
            default:
                return ParametersHolderKt.parametersOf(this.fragment.getNavArgs().getPlacement());
        }
    }
}
