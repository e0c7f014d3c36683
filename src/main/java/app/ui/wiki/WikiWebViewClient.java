/*
 * WebView client for the wiki page that turns recognized loot filter links into in-app navigation
 * to the map screen. It also leaves the screen when the renderer process dies.
 * shouldOverrideUrlLoading tries the usages-and-categories parser before the loot-types parser and
 * navigates on the first non-null result. Any other link falls back to default WebView handling.
 */
package app.ui.wiki;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galvovel.izurvive.ui.common.parser.LootTypesFilterUrlParser;
import com.galvovel.izurvive.ui.common.parser.LootUsagesAndCategoriesFilterUrlParser;
import com.galvovel.izurvive.ui.common.parser.UrlResult.LootTypesFilterUrlResult;
import com.galvovel.izurvive.ui.common.parser.UrlResult.LootUsagesAndCategoriesFilterResult;
import com.galvovel.izurvive.ui.map.MapFragment;
import com.galvovel.izurvive.ui.util.ExtensionsKt;
import com.galvovel.izurvive.ui.wiki.WikiFragment;
import com.galvovel.izurvive.ui.wiki.WikiFragmentDirections;

import java.util.Collections;

import timber.log.Timber;

public final class WikiWebViewClient extends WebViewClient {
    public final WikiFragment fragment;

    public WikiWebViewClient(WikiFragment wikiFragment) {
        this.fragment = wikiFragment;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The exception is never thrown; it only gives Timber a stack trace to log alongside the
        // crash detail.
        IllegalStateException illegalStateException = new IllegalStateException("RenderProcessGone");
        Timber.e(illegalStateException, "Render process has exited: " + renderProcessGoneDetail);
        NavController navController = NavHostFragment.findNavController(this.fragment);
        navController.navigateUp();
        // Returning true tells the WebView the app handled the renderer loss, so the app process
        // is not killed along with it.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        if (url != null) {
            // Checked first, so a link that both parsers accept opens the map with usages and
            // categories, plus an empty list as the third filter argument.
            LootUsagesAndCategoriesFilterResult lootUsagesAndCategoriesFilterResult = new LootUsagesAndCategoriesFilterUrlParser().parse(url);
            WikiFragment wikiFragment = this.fragment;
            if (lootUsagesAndCategoriesFilterResult != null) {
                ExtensionsKt.navigateSafely(NavHostFragment.findNavController(wikiFragment), WikiFragmentDirections.Companion.actionWikiFragmentToMapFragment(new MapFragment.NavigationArgument.LootUsagesAndCategories(lootUsagesAndCategoriesFilterResult.getUsages(), lootUsagesAndCategoriesFilterResult.getCategories(), Collections.emptyList())), null);
                return true;
            }
            LootTypesFilterUrlResult lootTypesFilterUrlResult = new LootTypesFilterUrlParser().parse(url);
            if (lootTypesFilterUrlResult != null) {
                // Reached only when the first parser returned null; the map opens with just the
                // parsed loot types.
                ExtensionsKt.navigateSafely(NavHostFragment.findNavController(wikiFragment), WikiFragmentDirections.Companion.actionWikiFragmentToMapFragment(new MapFragment.NavigationArgument.LootTypes(lootTypesFilterUrlResult.getLootTypes())), null);
                return true;
            }
        }
        // A null request or an unrecognized URL ends here, keeping the default WebViewClient
        // behaviour.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
