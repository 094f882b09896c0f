/*
 * Checks how MyWebView tracks its page state through the WebViewClient it installs on itself, by
 * calling that client's callbacks directly. The first test checks the finished flag and the
 * failing URL recorded by an error. The second test advances the main looper past a time limit,
 * both with and without stopLoading being called first.
 */
package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import com.aldeto.views.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh view and the
     * client that view set on itself.
     */
    private final MyWebView web = new MyWebView(RuntimeEnvironment.getApplication());
    private final WebViewClient client = shadowOf(web).getWebViewClient();

    @Test
    public void itTellsWhetherThePageFinishedAndWhichUrlFailed() {
        client.onPageStarted(web, "http://127.0.0.1/a", null);
        assertFalse(web.getIsFinish());
        client.onPageFinished(web, "http://127.0.0.1/a");
        assertTrue(web.getIsFinish());
        assertFalse(web.isNeedLoadFailingUrl());

        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1/b");
        assertEquals("http://127.0.0.1/b", web.getFailingUrl());
        assertTrue(web.isNeedLoadFailingUrl());
    }

    @Test
    public void aPageUnfinishedAtItsTimeLimitFailsUnlessItWasStopped() {
        client.onPageStarted(web, "http://127.0.0.1/c", null);
        // stopLoading before the limit expires keeps the timeout from marking the page as failed,
        // so the failing URL stays null.
        web.stopLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(web.getFailingUrl());

        client.onPageStarted(web, "http://127.0.0.1/d", null);
        // Without stopLoading, 31 seconds of idle time pass the limit, and the unfinished URL d
        // becomes the failing URL that needs to be loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("http://127.0.0.1/d", web.getFailingUrl());
        assertTrue(web.isNeedLoadFailingUrl());
    }
}
