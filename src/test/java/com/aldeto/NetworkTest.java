package com.aldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldeto.Utils.Util;
import com.aldeto.beans.Comparams;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.ui.GoodsDetailActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class NetworkTest extends AppTest {

    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", goodsId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheGoodsAndBuyOpensItsPromotionLink() throws Exception {
        final GoodsDetailActivity detail = detail("101");
        View shown = detail.getWindow().getDecorView();
        until(() -> text(shown, R.id.tv_name).length() > 0);
        assertEquals("女装 连衣裙 1号", text(shown, R.id.tv_name));
        assertEquals("￥96.5", text(shown, R.id.tv_price));
        assertEquals("原价：99.5", text(shown, R.id.tv_origin));
        assertEquals("券剩余：3475/5000", text(shown, R.id.tv_coupon_state));
        assertEquals("云裳女装店", text(shown, R.id.tv_shop));

        detail.findViewById(R.id.tv_buy).performClick();
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("http://127.0.0.1:"));
        assertTrue(link.getDataString(), link.getDataString().contains("goods_id=101&pid="));
    }

    @Test
    public void anErrorAnswerShowsItsMessageAndAFailedRequestShowsNetworkError() throws Exception {
        detail("999999");
        until(toastShown());
        assertNotEquals("网络错误", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        api.stop();
        detail("101");
        until(toastShown());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        api = apistub.ApiStandIn.start(0);
    }

    @Test
    public void urlsAreBuiltOnTheApiSettingWhenItIsSet() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        assertTrue(HttpRequestBuilder.getInstance().getThemeUrl(context, 1, 10).startsWith(api.routerUrl() + "?"));
        System.clearProperty("api.url");
        assertTrue(HttpRequestBuilder.getInstance().getThemeUrl(context, 1, 10).startsWith(Comparams.URL_BASE + "?"));
    }

    @Test
    public void theSignTextJoinsNamesAndValuesAndItsDigestIsMd5() {
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"),
                new BasicNameValuePair("b", ""), new BasicNameValuePair("c", "x y"));
        assertEquals("a1cx y", Util.encodeSignUrl(pairs, false));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5Appkey("abc"));
    }

    static Callable<Boolean> toastShown() {
        return () -> ShadowToast.getTextOfLatestToast() != null;
    }
}
