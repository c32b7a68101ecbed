/*
 * Calls the APIs of the application's component against the rule's server and blocks on their
 * observables, so each test covers the whole request and reply path. A search, and a wrong answer
 * submitted after a scanned QR login, come back as typed data. A QR login that was never scanned
 * must end in the subscriber's error callback.
 */
package com.renvenia.provider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.api.WrongBookApi;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.response.search.SearchResultData;
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;

import com.dalsaria.education.StandInServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


/**
 * Requests built by the interactors, as TV_application wires them (headers, parameters, DES
 * encryption), reach the stand-in server; replies come back typed or reach the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractorRequestTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private static TV_application app() {
        // The cast holds because no @Config replaces the manifest's application, which is
        // TV_application.
        return (TV_application) RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSearchComesBackTypedWithTheMatchingAlbums() {
        // the server matches the decrypted letters; a value it could not decrypt would be a 4001 reply
        SearchResultData data = app().component.getSearchApi().getSearchResult(1, "jsx", "7", "1").blockingFirst();

        assertEquals(2, data.getResultList().size());
        assertEquals("一年级数学同步", data.getResultList().get(0).getTitle());
        assertEquals("1", data.getTotalPage());
    }

    @Test
    public void afterAQrLoginAWrongAnswerIsKeptForTheUserOfTheToken() {
        UserApi users = app().component.getUserApi();
        users.getLoginQrCode("tv-1").blockingFirst();
        // The login only succeeds after confirmScan marks the uuid as scanned by a user.
        // switchUser then makes that user current for the requests that follow.
        SERVER.server().confirmScan("tv-1", "小明");
        UserInfoEntity user = users.loginByQrCode("tv-1").blockingFirst();
        app().switchUser(user.getUserIdDefaultNotLogin(), user);
        assertEquals(String.valueOf(user.getUserid()), app().getCurrentUserId());

        WrongBookApi wrongBook = app().component.getWrongBookApi();
        // The reply is the server's message string for a wrong answer. The history read back
        // counts one question, with question 3001.
        assertEquals("回答错误", wrongBook.submitWrongBook("301", "3001", "1", "A", "5", "3001").blockingFirst());
        // a GET without a user id: the server knows the user by the token header alone
        WrongBookHistoryMenuData history = wrongBook.getWrongBookHistoryMenu().blockingFirst();
        assertEquals("1", history.getQuestion_num());
        assertEquals("3001", history.getDetail().getQuestion_id());
    }

    @Test
    public void anUnscannedQrLoginReachesTheCallersErrorPath() throws Exception {
        UserApi users = app().component.getUserApi();
        // The QR address must end with the uuid the code was requested for.
        assertTrue(users.getLoginQrCode("tv-2").blockingFirst().getUrl().endsWith("/passport/loginurl?uuid=tv-2"));
        CountDownLatch done = new CountDownLatch(1);
        RxCompatException[] error = new RxCompatException[1];
        UserInfoEntity[] next = new UserInfoEntity[1];

        // onNextCompat must never run. Only onErrorCompat releases the latch, receiving the failed
        // reply as an RxCompatException.
        users.loginByQrCode("tv-2").subscribe(new CompatSubscriber<UserInfoEntity>() {
            @Override
            public void onNextCompat(UserInfoEntity value) {
                next[0] = value;
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                error[0] = e;
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(next[0]);
        // Code 201 and its message must be passed through from the server's reply rather than
        // replaced.
        assertEquals(Integer.valueOf(201), error[0].getCode());
        assertEquals("等待扫码", error[0].getMessage());
    }
}
