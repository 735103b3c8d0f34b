/*
 * Static wrappers around newer Android framework calls, such as typed flag objects, class-typed
 * parcelable reads and back-callback registration, each made as a single delegating call.
 */
package app.device.info;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.sollebex.lib.banner.di.HtmlBannerComponent;

public abstract class CompatibilityHelpers {

    public static PackageManager.ComponentInfoFlags defaultComponentFlags() {
        // Flag value 0 requests no optional component details.
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    public static PackageManager.PackageInfoFlags defaultPackageFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static ProviderInfo resolveProvider(PackageManager pm, PackageManager.ComponentInfoFlags flags) {
        // Looks up a content provider by a fixed authority; the framework returns null when no
        // such provider is installed.
        return pm.resolveContentProvider("com.huawei.appmarket.commondata", flags);
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        // Unchecked cast, so an object of any other type throws ClassCastException here.
        return (OnBackInvokedCallback) callback;
    }

    public static Object getClientMessenger(Intent intent) {
        // Reads the Messenger stored under the ClientCallbackMessenger key, or null when that
        // extra is absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getHtmlBannerComponent(Bundle bundle) {
        return bundle.getParcelable("HtmlBannerComponentKey", HtmlBannerComponent.class);
    }

    public static void registerTopPriorityBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        // 1000000 is the dispatcher's overlay priority, so this callback is offered back events
        // before callbacks at the default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        // Priority 0 is the dispatcher's default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static PackageManager.PackageInfoFlags metaDataPackageFlags() {
        // 128 is the GET_META_DATA flag, so the returned package info includes manifest meta-data.
        return PackageManager.PackageInfoFlags.of(128L);
    }
}
