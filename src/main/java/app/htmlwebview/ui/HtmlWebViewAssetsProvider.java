package app.htmlwebview.ui;

import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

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
                ArrayList arrayList = new ArrayList();
                y1.e_2 assetsHandler = new y1.e_2(this.fragment.requireContext());
                // The "/assets/" path prefix is paired with the handler built from the fragment's
                // context.
                arrayList.add(new v0.b_2("/assets/", assetsHandler));
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    v0.b_2 pair = (v0.b_2) it.next();
                    String path = (String) pair.a;
                    y1.f_2 handler = (y1.f_2) pair.b;
                    // Every path-handler pair is registered under the same fixed host, so adding a
                    // pair to the first list adds one more route on that host.
                    arrayList2.add(new y1.g_2("appassets.androidplatform.net", path, handler));
                }
                return new y1.h_2(arrayList2);
            default:
                // Any other variant returns a value built from the placement navigation argument.
                return J1.f_2.w(((HtmlWebViewFragmentArgs) this.fragment.navArgs.getValue()).placement);
        }
    }
}
