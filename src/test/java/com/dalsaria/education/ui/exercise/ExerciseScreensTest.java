/*
 * Each test builds its first activity with Robolectric, clicks as a user would, and follows every
 * navigation through start. That helper waits for the intent the previous screen fired, checks its
 * target class and builds that activity from it. Waiting is done by polling with
 * ScreenTestSupport.await, because loading from the server finishes after the click returns.
 * awaitDialog polls the newest Robolectric dialog in the same way, and option reaches into a
 * SelectedPaperView for one answer row. The server rule is a class rule, so all tests share one
 * server and its data, and each test signs in under its own nickname.
 */
package com.dalsaria.education.ui.exercise;

import static com.dalsaria.education.ScreenTestSupport.await;

import com.dalsaria.education.ScreenTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.exercise2.adapter.PaperAdapter;
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity;
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2;
import com.dalsaria.education.ui.exercise2.view.SelectedPaperView;
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity;
import com.dalsaria.education.ui.login.contract.UserContractActivity;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivity;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The exercise screens as the app opens them, on the stand-in server's papers: a paper answered
 * and submitted shows its score, a wrong answer lands in the wrong book and a right one takes it
 * out, the screen saver shows the server's pictures, the web and contract screens open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ExerciseScreensTest {

    /**
     * Started once for the whole class rather than per test, so data one test writes to the server
     * is still there for the others.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aPaperAnsweredAndSubmittedShowsItsScore() {
        signIn("ex-1");
        AssessmentExerciseActivity list = Robolectric.buildActivity(AssessmentExerciseActivity.class).setup().get();
        RecyclerView papers = list.findViewById(R.id.rv_exercise);
        // Runs main-looper tasks due within 600 ms of fake time, so delayed posts on the list
        // screen run before polling starts.
        idleFor(600);
        // Both conditions are needed: the adapter can already hold items before a holder is bound
        // for position 0, and the click below would then throw.
        await(() -> papers.getAdapter().getItemCount() > 0 && papers.findViewHolderForAdapterPosition(0) != null);
        papers.findViewHolderForAdapterPosition(0).itemView.performClick();
        ToEvaluatedActivity paper = start(list, ToEvaluatedActivity.class);

        // paper 301: 3+4 (B), 10-2 (A), 5+5 (C); the second is answered wrong
        int[] choices = {1, 1, 2};
        SelectedPaperView view = paper.findViewById(R.id.selectPaperView);
        TextView number = view.findViewById(R.id.tv_answer_number);
        for (int i = 0; i < choices.length; i++) {
            // Copied into per-iteration locals because the await lambda cannot capture the
            // changing i.
            String shown = (i + 1) + "/3";
            int choice = choices[i];
            // Waiting for the counter, for example "2/3" before the second click, makes each click
            // land on that question's options rather than on ones still shown from the previous
            // question.
            await(() -> shown.equals(number.getText().toString()) && option(view, choice) != null);
            option(view, choice).performClick();
        }
        // After the last answer the submit dialog appears. It is recognised by its tv_tips view,
        // which is also the view clicked to submit.
        Dialog submit = awaitDialog(R.id.tv_tips);
        submit.findViewById(R.id.tv_tips).performClick();
        ExerciseCompletedActivity completed = start(paper, ExerciseCompletedActivity.class);
        TextView score = completed.findViewById(R.id.tv_score);
        await(() -> score.getText().length() > 0);
        // Two of the three answers are right, so the expected "20/30" works out to 10 points per
        // question.
        assertEquals("20/30", score.getText().toString());
    }

    @Test
    public void aWrongAnswerIsInTheWrongBookUntilAnsweredRight() {
        signIn("ex-2");
        // Puts one wrong answer for paper 302, question 3011 on the server through the app's own
        // API before the screen opens, so the wrong book has exactly one entry. blockingFirst
        // waits for the call to finish.
        TV_application.getInstance().component.getWrongBookApi().submitWrongBook("302", "3011", "0", "3", "5", "3011").blockingFirst();
        MyWrongBookActivity book = Robolectric.buildActivity(MyWrongBookActivity.class).setup().get();
        RecyclerView grid = book.findViewById(R.id.rv_wrong_book);
        await(() -> grid.getAdapter().getItemCount() > 0 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        WrongBookActivity question = start(book, WrongBookActivity.class);

        SelectedPaperView view = question.findViewById(R.id.selectPaperView);
        await(() -> option(view, 0) != null);
        // answerOf asks the server for the question's correct answer and uses it as the option
        // index. Choosing that option is what should take the question out of the wrong book.
        option(view, answerOf("302", "3011")).performClick();
        Dialog analysis = awaitDialog(R.id.tv_result);
        assertEquals("恭喜你，答对了！", ((TextView) analysis.findViewById(R.id.tv_result)).getText().toString());
        // Queried straight from the API after the dialog, so this checks the server's data, not
        // what the screen shows.
        assertEquals(0, TV_application.getInstance().component.getWrongBookApi().getWrongBookList("").blockingFirst().getList().size());
    }

    @Test
    public void theWrongBookHistoryShowsTheWrongQuestionWithItsAnalysis() {
        signIn("ex-3");
        TV_application.getInstance().component.getWrongBookApi().submitWrongBook("302", "3012", "0", "3", "5", "3012").blockingFirst();
        MyWrongBookActivity book = Robolectric.buildActivity(MyWrongBookActivity.class).setup().get();
        book.findViewById(R.id.tv_wrong_history).performClick();
        WrongBookHistoryActivity2 history = start(book, WrongBookHistoryActivity2.class);
        TextView total = history.findViewById(R.id.tv_general_topic);
        // The header changing to a total of one question marks that the history list has loaded.
        await(() -> total.getText().toString().equals("总题目：1"));
        // the question's row (after the list's header row) is the one shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rows = history.findViewById(R.id.historyRv);
        assertEquals(View.VISIBLE, ((PaperAdapter.PaperViewHolder) rows.findViewHolderForAdapterPosition(1)).getSelectPaperView().getVisibility());
        // tv_look_desc opens the analysis dialog, recognised here by tv_title. Its text is checked
        // only for the prefix, so the test does not depend on which answer it names.
        history.findViewById(R.id.tv_look_desc).performClick();
        Dialog analysis = awaitDialog(R.id.tv_title);
        assertTrue(((TextView) analysis.findViewById(R.id.tv_title)).getText().toString().startsWith("正确答案："));
    }

    @Test
    public void theScreenSaverShowsTheServersPicturesAndAnyKeyEndsIt() {
        // The test scheduler replaces RxJava's computation scheduler, so the screen saver's delay
        // runs on fake time instead of real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MyWrongBookActivity screen;
        try {
            screen = Robolectric.buildActivity(MyWrongBookActivity.class).setup().get();
            screen.startScreenSaver();
            // the countdown is subscribed on the database thread: the clock moves until it has run
            await(() -> {
                // Each poll moves the clock five minutes. An advance made before the countdown is
                // subscribed fires nothing, so the advance repeats until an activity has started.
                clock.advanceTimeBy(300, TimeUnit.SECONDS);
                return shadowOf(screen).peekNextStartedActivity() != null;
            });
        } finally {
            // Restored in finally so a failing wait does not leave the fake clock installed for
            // later tests in the same JVM.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), intent.getComponent().getClassName());
        // dataList is a string extra; containing the server's base URL shows that the picture
        // addresses came from that server.
        assertTrue(intent.getStringExtra("dataList").contains(SERVER.server().baseUrl()));
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class, intent).setup().get();
        assertTrue(!saver.isFinishing());
        // A DPAD center press is the key used; the saver finishing afterwards shows it closes on
        // key input.
        saver.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(saver.isFinishing());
    }

    @Test
    public void theWebScreenLoadsItsPageWithTheEncryptedAppParameters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The address is built on the test server's base URL, so the server can answer the page.
        String page = SERVER.server().baseUrl() + "h5/agreement";
        // Launched through the screen's own starter so the intent carries whatever extras it adds;
        // start below then follows that intent.
        CommonWebViewActivity.Companion.start(host, page);
        CommonWebViewActivity web = start(host, CommonWebViewActivity.class);
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.commonWebView)).getLastLoadedUrl();
        // Passing loaded as the message prints the actual URL if the check fails. The parameters
        // are appended as a query that begins with isencrypt and later includes user_id.
        assertTrue(loaded, loaded.startsWith(page + "?isencrypt="));
        assertTrue(loaded, loaded.contains("&user_id="));
    }

    @Test
    public void theContractsScreenOpensOnTheAskedContractAndSwitchesOnClick() {
        // Contract type 2 is expected to open on the page whose address ends in /playproblem/.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserContractActivity.class).putExtra("type", 2);
        UserContractActivity contracts = Robolectric.buildActivity(UserContractActivity.class, intent).setup().get();
        android.webkit.WebView page = contracts.findViewById(R.id.view_contracts_webview);
        idleFor(200);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/playproblem/"));
        RecyclerView list = contracts.findViewById(R.id.view_contracts_recycler);
        // Clicking the first list row switches the same WebView to the page ending in
        // /commonproblem/.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/commonproblem/"));
    }

    /**
     * Returns the item view for an answer index, or null while the options are not built yet. The
     * option list is taken as the first child of contentFl, and the holder at that position may
     * not be bound. Returning null instead of throwing lets await keep polling.
     */
    private static View option(SelectedPaperView view, int index) {
        RecyclerView options = (RecyclerView) ((android.view.ViewGroup) view.findViewById(R.id.contentFl)).getChildAt(0);
        if (options == null) return null;
        RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Reads the first answer of the first sub-content in the question's history detail and parses
     * it as an int for use as an option index. A non-numeric answer throws NumberFormatException.
     */
    private static int answerOf(String paper, String question) {
        return Integer.parseInt(TV_application.getInstance().component.getWrongBookApi()
                .getWrongBookHistoryDetail(paper, question, "0").blockingFirst().getSub_content().get(0).getAnswers().get(0).getAnswer());
    }

    private static void signIn(String uuid) {
        ScreenTestSupport.signIn(SERVER, "小明" + uuid); // the stand-in keeps one user per nickname: each test its own
    }

    /**
     * Waits until from has started an activity, then takes that intent off the queue, checks that
     * it targets type, and builds the activity from the same intent so its extras reach onCreate.
     * Because the intent is taken rather than peeked, a later call sees the next started activity.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Also requires the newest dialog to be showing and to contain viewId, so a different dialog
     * that is still open does not end the wait.
     */
    private static Dialog awaitDialog(int viewId) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of fake time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

}
