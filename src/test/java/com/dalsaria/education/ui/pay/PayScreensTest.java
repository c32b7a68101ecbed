package com.dalsaria.education.ui.pay;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PayScreensTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aPaymentMarkedPaidOnTheServerIsSeenByTheVipPage() throws Exception {
        ScreenTestSupport.signIn(SERVER, "小明");
        List<PayEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);
        VipPayActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), null, null, "1");
        Intent intent = shadowOf(TV_application.getInstance()).getNextStartedActivity();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
        ImageView qr = pay.findViewById(R.id.itemVipPayQrCodeIv);
        await(() -> qr.getDrawable() != null);

        // the phone scans the code: the server makes the order that the test then marks paid
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        String reply;
        try (InputStream in = new URL(SERVER.server().baseUrl() + "pay/scan?" + url.substring(url.indexOf('?') + 1)).openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        SERVER.server().markPaid(reply.split(" ")[1]);

        await(() -> !events.isEmpty());
        assertEquals(0, events.get(0).getPayType());
        assertEquals(1, events.get(0).getPayResult());
    }
}
