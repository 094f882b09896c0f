/*
 * Exercises the goods detail and mall screens, and several network utilities, against the local
 * API server held in the inherited api field. The activity tests start a screen with an Intent
 * extra, wait with until for the asynchronous answer, then check the shown text, the started
 * browser Intent, the latest toast and whether the loading dialog has closed. The failure test
 * stops that server and then assigns a new one started on a free port, and the URL test clears the
 * api.url system property. The remaining tests call the signing, MD5, file name, filter and
 * logging helpers directly without any server.
 */
package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldeto.Utils.ULog;
import com.aldeto.Utils.URLUtil;
import com.aldeto.Utils.Util;
import com.aldeto.beans.Comparams;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.ui.GoodsDetailActivity;
import com.aldeto.ui.MallGoodsActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class NetworkTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume, so the goods request for the
     * goods_id extra is already under way when this returns.
     */
    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", goodsId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheGoodsAndBuyOpensItsPromotionLink() throws Exception {
        final GoodsDetailActivity detail = detail("101");
        View shown = detail.getWindow().getDecorView();
        // The detail is filled in only after the server answers, so every assertion below waits
        // until the name view holds text.
        until(() -> text(shown, R.id.tv_name).length() > 0);
        assertEquals("女装 连衣裙 1号", text(shown, R.id.tv_name));
        assertEquals("￥96.5", text(shown, R.id.tv_price));
        assertEquals("原价：99.5", text(shown, R.id.tv_origin));
        assertEquals("券剩余：3475/5000", text(shown, R.id.tv_coupon_state));
        assertEquals("云裳女装店", text(shown, R.id.tv_shop));

        // The buy click starts a promotion URL request. The activity opens the answer only after
        // that request completes, so the test polls for a started activity instead of reading it
        // at once.
        detail.findViewById(R.id.tv_buy).performClick();
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The server builds each mobile_url as its own base plus /goods?goods_id=<id>&pid=<encoded
        // pid>. The local address prefix and the goods_id=101&pid= part therefore show that the
        // link came from that answer.
        assertTrue(link.getDataString(), link.getDataString().startsWith("http://127.0.0.1:"));
        assertTrue(link.getDataString(), link.getDataString().contains("goods_id=101&pid="));
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndAFailedRequestShowsNetworkError() throws Exception {
        // For a goods id the server does not know, goodsList throws an ApiError that router turns
        // into a 200 answer carrying error_response. The toast must show that message and not the
        // text used for a failed request.
        detail("999999");
        until(toastShown());
        assertNotEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());

        // The toast is reset so that the next until waits for a new toast and not for the one left
        // by the first request.
        ShadowToast.reset();
        // With the server stopped the connection itself fails, which is the case expected to show
        // 网络错误.
        api.stop();
        detail("101");
        until(toastShown());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), MallGoodsActivity.class).putExtra("mall_id", "9001");
        // The mall goods screen, started with the server still stopped, must also close its
        // loading dialog after the failed request.
        Robolectric.buildActivity(MallGoodsActivity.class, shop).setup();
        until(toastShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // start(0) binds a free port, so the field again refers to a running server, though at a
        // different router URL than before.
        api = apistub.ApiStandIn.start(0);
    }

    @Test
    public void urlsAreBuiltOnTheApiSettingWhenItIsSet() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // While api.url is set, the theme URL is built on the current server's router URL. The
        // trailing ? shows the query follows that URL directly.
        assertTrue(HttpRequestBuilder.getInstance().getThemeUrl(context, 1, 10).startsWith(api.routerUrl() + "?"));
        // The property is removed and not restored here, so the next call falls back to
        // Comparams.URL_BASE.
        System.clearProperty("api.url");
        assertTrue(HttpRequestBuilder.getInstance().getThemeUrl(context, 1, 10).startsWith(Comparams.URL_BASE + "?"));
    }

    @Test
    public void theSignTextJoinsNamesAndValuesAndItsDigestIsMd5() {
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"),
                new BasicNameValuePair("b", ""), new BasicNameValuePair("c", "x y"));
        // Names and values are joined in list order without separators. b, whose value is empty,
        // is left out entirely, and with false the space in x y stays unencoded: a1 + cx y gives
        // a1cx y.
        assertEquals("a1cx y", Util.encodeSignUrl(pairs, false));
        // This is the lower-case hex MD5 of abc.
        assertEquals("9098b617171e5464c43a69093fed6963", Util.md5Appkey("abc"));
    }

    @Test
    public void aFileNameEndsAtTheQueryKeepsItsCaseAndASingleFilterConditionIsKept() throws Exception {
        String url = "http://shop.test/files/a.apk?next=/home/b";
        // The name is the last path segment before the query, so the /home/b inside the query
        // value is not taken for the path.
        assertEquals("a.apk", URLUtil.getFileName(url));
        // A connection that sends no headers gives the same result, because without
        // Content-Disposition the URL is used.
        assertEquals("a.apk", URLUtil.getFileName(connection(), url));
        // The quoted filename parameter wins over the URL and keeps its case and its space. The
        // size parameter that follows the closing quote is not part of the name.
        assertEquals("Report A.pdf", URLUtil.getFileName(connection("Content-Disposition", "attachment; filename=\"Report A.pdf\"; size=3"), url));
        // A single c=1 condition, with no separator present and c among the allowed names, still
        // yields exactly one pair.
        List<NameValuePair> one = URLUtil.getFilterConditions("c=1", ",", new String[]{"c"});
        assertEquals(1, one.size());
        assertEquals("c=1", one.get(0).getName() + "=" + one.get(0).getValue());
    }

    @Test
    public void anErrorLoggedWithItsExceptionKeepsTheException() {
        Exception failure = new IllegalStateException("boom");
        // The message is formatted with its arguments, and the exception is passed to the log
        // entry as its throwable.
        ULog.error("ULogTest", failure, "failed %d", 1);
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ULogTest").get(0);
        assertTrue(logged.msg, logged.msg.endsWith("failed 1"));
        assertEquals(failure, logged.throwable);
    }

    /** A connection that answers only the given header names and values, after a status line. */
    static HttpURLConnection connection(final String... headers) throws Exception {
        // Only the header accessors are overridden, so getFileName reads exactly the given name
        // and value pairs and never opens a real connection.
        return new HttpURLConnection(new URL("http://shop.test/")) {
            @Override
            public String getHeaderFieldKey(int n) {
                // Header n for n of 1 or more is the pair headers[2n-2] and headers[2n-1]. With
                // one pair, n = 1 gives that name and n = 2 gives null, because 4 > 2, which ends
                // the iteration. n = 0 is the status line, which has no key.
                return n == 0 || 2 * n > headers.length ? null : headers[2 * n - 2];
            }

            @Override
            public String getHeaderField(int n) {
                return n == 0 ? "HTTP/1.1 200 OK" : 2 * n > headers.length ? null : headers[2 * n - 1];
            }

            // connect and disconnect do nothing, so nothing is sent over the network.
            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }

    static Callable<Boolean> toastShown() {
        // This becomes true once any toast has been shown since the last ShadowToast.reset, so
        // callers reset before every wait that must see a new toast.
        return () -> ShadowToast.getTextOfLatestToast() != null;
    }
}
