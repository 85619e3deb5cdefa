/*
 * Checks two things. The first is the JSON link handler in a chain, which passes input it does not
 * handle to the next handler, reports true when it does so, and reports false when there is no
 * next handler. The second is the web page activity, which loads the URL from its starting intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.IWebConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jsonHandlerPassesOnWhatItCannotHandle() {
        List<String> passed = new ArrayList<>();
        JsonWebViewOpener opener = new JsonWebViewOpener();
        // The next handler records what it receives and so counts as handling it.
        opener.setNext((context, url) -> passed.add(url));
        // A plain URL is not JSON and goes straight to the next handler.
        assertTrue(opener.isInstalled(app, "http://127.0.0.1/page"));
        // the launch command's name is a hidden string (blank here), so no command can match it
        assertTrue(opener.isInstalled(app, "{\"launch\":\"web\",\"param\":{\"htmlUrl\":\"http://127.0.0.1/\"}}"));
        assertEquals(2, passed.size());
        // The opener itself launched nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        opener.setNext(null);
        // With no next handler, input the opener cannot use yields false.
        assertFalse(opener.isInstalled(app, "{}"));
    }

    @Test
    public void webPageShowsTheUrlItWasStartedWith() {
        // The activity reads the URL extra when it is created.
        Intent intent = new Intent(app, CommonWebViewActivity.class)
                .putExtra(IWebConsts.ParamsKey.URL, "http://127.0.0.1:8080/activity.html");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The WebView is expected as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow remembers the last URL passed to loadUrl, which shows the extra reached the
        // WebView.
        assertEquals("http://127.0.0.1:8080/activity.html", shadowOf(web).getLastLoadedUrl());
    }
}
