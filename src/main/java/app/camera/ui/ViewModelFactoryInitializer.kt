/*
 * A deferred factory that, when invoked, builds the object selected by kind. Kinds 0 to 5, and any
 * value below 0 or above 6, resolve a view model through ViewModelResolver.resolve, each with its
 * own fragment type, owner provider type and factory argument type. Kind 6 builds a
 * ModuleDescriptorHolder instead. The fields are stored untyped and cast only inside invoke, so a
 * wrong pairing shows up as ClassCastException at that point, not at construction.
 */
package app.camera.ui

import app.ads.AdEventType
import app.banner.SnBannerProvider
import app.camera.ViewModelResolver
import app.chat.events.FragmentSupplier
import app.chat.events.GptChatParametersProvider
import app.chat.gpt.GptScanFragmentAction
import app.chat.gpt.ScanChatLazyProvider
import app.context.DescriptorContext
import app.descriptor.ModuleDescriptorHolder
import app.descriptor.ModuleDescriptorSource
import app.dispatch4.SwitchFunction
import app.htmlwebview.ui.HtmlWebViewAssetsProvider
import app.htmlwebview.ui.WebViewLazyProvider
import app.navigation.events.ImageCropViewModelProvider
import app.storage.DescriptorStorage
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerViewModel
import ocr.result.OcrResultProvider
import ocr.result.OcrResultViewModel

/**
 * The private constructor takes every part as Any so one class can serve all kinds, while the
 * public constructors restrict what callers may pass.
 */
class ViewModelFactoryInitializer private constructor(
    val kind: Int,
    val fragment: Any,
    val owner: Any,
    val factory: Any
): (() -> Any?) {

    /**
     * The fragments use this constructor. Owner and factory are the lambdas that the chosen branch
     * later casts to its provider and factory types, so kind must name the branch that matches the
     * fragment.
     */
    constructor(fragment: EdgeToEdgeFragment, owner: () -> Any?, factory: () -> Any?, kind: Int) :
            this(kind, fragment, owner, factory)

    /**
     * Fixes kind 6, so invoke always builds a ModuleDescriptorHolder from exactly these three
     * values.
     */
    constructor(factory: ModuleDescriptorSource, fragment: DescriptorContext, owner: DescriptorStorage) :
            this(6, fragment, owner, factory)

    /**
     * Each view model branch passes five values: the target class, the view model store taken from
     * the owner provider's fragment, the creation extras of fragment, the scope from
     * AdEventType.getKoinScope(fragment), and factory cast to the branch's type. Nothing is stored
     * here, so every call runs resolve again.
     */
    override fun invoke(): Any? {
        return when(kind) {
            // Owner is expected to be a FragmentKoinProvider, which itself implements the lambda
            // type that the public constructor requires.
            0 -> { // CameraViewModel
                ViewModelResolver.resolve(CameraViewModel::class,
                    (owner as FragmentKoinProvider).fragment.viewModelStore,
                    (fragment as CameraFragment).defaultViewModelCreationExtras,
                AdEventType.getKoinScope(fragment),
                factory as PermissionCallback)
            }
            // Kinds 1 and 5 and the fallback branch all take a SwitchFunction as factory, so only
            // the owner and fragment types tell them apart.
            1 -> {
                ViewModelResolver.resolve(
                    SnBannerViewModel::class,
                    (owner as SnBannerProvider).fragment.viewModelStore,
                    (fragment as SnBannerFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as SwitchFunction
                )
            }
            2 -> {
                ViewModelResolver.resolve(
                    GptScanChatViewModel::class,
                    (owner as ScanChatLazyProvider).fragment.viewModelStore,
                    (fragment as GptScanChatFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as GptScanFragmentAction
                )
            }
            3 -> {
                ViewModelResolver.resolve(
                    HtmlWebViewViewModel::class,
                    (owner as WebViewLazyProvider).fragment.viewModelStore,
                    (fragment as HtmlWebViewFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as HtmlWebViewAssetsProvider
                )
            }

            4 -> {
                ViewModelResolver.resolve(
                    GptChatViewModel::class,
                    (owner as FragmentSupplier).fragment.viewModelStore,
                    (fragment as GptChatFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as GptChatParametersProvider
                )
            }

            5 -> {
                ViewModelResolver.resolve(
                    ImageCropViewModel::class,
                    (owner as ImageCropViewModelProvider).fragment.viewModelStore,
                    (fragment as ImageCropFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as SwitchFunction
                )
            }

            // No view model is resolved here: the three values are handed on in the order the
            // second constructor took them.
            6 -> {
                ModuleDescriptorHolder(
                    factory as ModuleDescriptorSource,
                    fragment as DescriptorContext,
                    owner as DescriptorStorage
                )
            }

            else -> { // OcrResultViewModel
                // Any kind not matched above, negative or above 6, resolves OcrResultViewModel, so
                // owner must be an OcrResultProvider and fragment an OcrResultFragment.
                ViewModelResolver.resolve(
                    OcrResultViewModel::class,
                    (owner as OcrResultProvider).fragment.viewModelStore,
                    (fragment as OcrResultFragment).defaultViewModelCreationExtras,
                    AdEventType.getKoinScope(fragment),
                    factory as SwitchFunction
                )
            }

        }
    }

}
