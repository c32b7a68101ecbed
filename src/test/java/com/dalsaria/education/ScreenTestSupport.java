package com.dalsaria.education;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.dal.net.http.entity.login.QREntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Sign-in as LoginActivity does it (QR code, the phone scans, the TV polls) and waiting on the main looper. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    public static UserInfoEntity signIn(StandInServerRule server, String nickname) {
        UserApi api = TV_application.getInstance().component.getUserApi();
        QREntity qr = api.getLoginQrCode(UUID.randomUUID().toString()).blockingFirst();
        server.server().confirmScan(qr.getUuid(), nickname);
        UserInfoEntity user = api.loginByQrCode(qr.getUuid()).blockingFirst();
        TV_application.getInstance().switchUser(user.getUserIdDefaultNotLogin(), user);
        return user;
    }

    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
