package app.ui.wiki;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovel.izurvive.ui.map.MapFragment;
import com.galvovel.izurvive.ui.wiki.WikiFragment;

import fragments.FragmentHiltUtils;

import app.deeplink.LootTypesFilterUrlResult;
import app.deeplink.LootUsagesAndCategoriesFilterResult;

import navigation.NavigationController;

import coroutines.CoroutineLauncher;

import app.boarding.UriRouteCoroutine;
import log.AppLog;
import routing.NavigationExtensions;

/**
 * Sends wiki links that parse as loot filters to the map screen. All other links load in the
 * WebView as usual.
 */
public final class WikiWebViewClient extends WebViewClient {
    public final WikiFragment fragment;

    public WikiWebViewClient(WikiFragment wikiFragment) {
        this.fragment = wikiFragment;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Built only to carry a stack trace into the log. It is never thrown.
        IllegalStateException illegalStateException = new IllegalStateException("RenderProcessGone");
        AppLog.INSTANCE.error(illegalStateException, "Render process has exited: " + renderProcessGoneDetail);
        NavigationController navController = FragmentHiltUtils.findNavController(this.fragment);
        // Leaves the wiki screen, since its WebView cannot render any more.
        navController.navigateBack();
        // Returning true reports the crash as handled, so the app process is not killed with the
        // renderer.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        // A null request or URL falls through to default loading.
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        if (url != null) {
            // Usages and categories are tried first. A URL that parses both ways opens that
            // filter, not loot types.
            LootUsagesAndCategoriesFilterResult lootUsagesAndCategoriesFilterResult = (LootUsagesAndCategoriesFilterResult) CoroutineLauncher.run(new UriRouteCoroutine(url, null, 2));
            WikiFragment wikiFragment = this.fragment;
            if (lootUsagesAndCategoriesFilterResult != null) {
                NavigationExtensions.navigate(FragmentHiltUtils.findNavController(wikiFragment), new WikiToMapDirections(new MapFragment.NavigationArgument.LootUsagesAndCategories(lootUsagesAndCategoriesFilterResult.usages, lootUsagesAndCategoriesFilterResult.categories, lootUsagesAndCategoriesFilterResult.tiers)), null);
                // True stops the WebView from loading the URL itself.
                return true;
            }
            LootTypesFilterUrlResult lootTypesFilterUrlResult = (LootTypesFilterUrlResult) CoroutineLauncher.run(new UriRouteCoroutine(url, null, 1));
            if (lootTypesFilterUrlResult != null) {
                NavigationExtensions.navigate(FragmentHiltUtils.findNavController(wikiFragment), new WikiToMapDirections(new MapFragment.NavigationArgument.LootTypes(lootTypesFilterUrlResult.lootTypes)), null);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
