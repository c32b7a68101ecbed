/*
 * Opens catalogue screens through their own start or launch helpers, against the server held by
 * the SERVER class rule, and checks what they load and how they react to clicks, focus and key
 * presses. caller() supplies a plain activity to launch from. launched() takes the start
 * Robolectric recorded on the application and builds the real activity from that intent. login()
 * signs a user in through the QR-code calls before any screen that needs an account. Loads finish
 * asynchronously, so each check first waits with await on a condition that marks the data as
 * shown.
 */
package com.dalsaria.education.ui;

import static org.junit.Assert.assertEquals;
import static com.dalsaria.education.ScreenTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.RowView;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexActivity;
import com.dalsaria.education.ui.album.simple.AlbumSimpleActivity;
import com.dalsaria.education.ui.brand.BrandDetailActivity;
import com.dalsaria.education.ui.classify.ClassifyActivity;
import com.dalsaria.education.ui.classify.view.ClassifyAllFilterView;
import com.dalsaria.education.ui.classify.view.ClassifyFilterItemView;
import com.dalsaria.education.ui.course_classify.CourseClassifyActivity;
import com.dalsaria.education.ui.login.LoginActionType;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.search.SearchActivity;
import com.dalsaria.education.ui.search.view.KeyboardView;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The catalogue screens (album, search, pay, ...) opened as the app opens them, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CatalogScreensTest {

    /**
     * A class rule, so one server is started for all tests in this class.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Under Robolectric the application is the app's TV_application, whose component and
     * switchUser the helpers use.
     */
    private static TV_application app() {
        return (TV_application) RuntimeEnvironment.getApplication();
    }

    /**
     * Follows the QR login calls in order: request a code for uuid, have the server confirm the
     * scan, then fetch the user and make it current. blockingFirst makes each call finish before
     * the next begins. Each test passes its own uuid.
     */
    private static void login(String uuid) {
        UserApi users = app().component.getUserApi();
        users.getLoginQrCode(uuid).blockingFirst();
        SERVER.server().confirmScan(uuid, "小明");
        UserInfoEntity user = users.loginByQrCode(uuid).blockingFirst();
        // The user becomes current through switchUser before the test opens any screen.
        app().switchUser(user.getUserIdDefaultNotLogin(), user);
    }

    /** The screen the launch call is made from. */
    private static Activity caller() {
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that the app's own launch call started. */
    private static <T extends Activity> T launched(Class<T> type) {
        // getNextStartedActivity removes the oldest recorded start, so launch calls and launched()
        // calls must pair up in order. The class-name check fails at once if the app started some
        // other screen.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent gives the new activity exactly the extras the launch
        // helper put there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aCollectedTopicIsReadBackWhenTheTopicOpensAgain() {
        login("album");
        // Topic 201 is opened through the app's own launcher, with a login already in place.
        AlbumSimpleActivity.Companion.start(caller(), "201");
        AlbumSimpleActivity album = launched(AlbumSimpleActivity.class);
        RecyclerView cards = album.findViewById(R.id.albumSimpleRv);
        TextView collect = album.findViewById(R.id.albumSimpleCollectBt);
        // Waits for all four cards and for the 收藏 label, so the click below acts on a loaded topic
        // that is not yet collected.
        await(() -> cards.getAdapter().getItemCount() == 4 && "收藏".contentEquals(collect.getText()));

        // Collecting needs the login done above; without one the click opens the login screen
        // instead, as a later test shows.
        collect.performClick();
        await(() -> "已收藏".contentEquals(collect.getText()));

        // A second, fresh activity for the same id shows 已收藏 only if the collected state was
        // stored and then read back when the page loads.
        AlbumSimpleActivity.Companion.start(caller(), "201");
        TextView again = launched(AlbumSimpleActivity.class).findViewById(R.id.albumSimpleCollectBt);
        await(() -> "已收藏".contentEquals(again.getText()));
        assertEquals("已收藏", again.getText().toString());
    }

    @Test
    public void theMultiRowTopicPageShowsItsAlbumsInARowAndCollectsTheTopic() {
        login("multiplex");
        // nothing in the app opens this page (its deep link opens the simple page): the intent as the component's screens take it
        AlbumMultiplexActivity album = Robolectric.buildActivity(AlbumMultiplexActivity.class,
                new Intent(app(), AlbumMultiplexActivity.class).putExtra("id", "202")).setup().get();
        RecyclerView rows = album.findViewById(R.id.albumMultiplexRv);
        TextView collect = album.findViewById(R.id.albumMultiplexCollectBt);
        // The first row's view holder exists only once the list is laid out with data, so its
        // presence marks the load as done.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null && "收藏".contentEquals(collect.getText()));
        // Row 0 is a RowView: its title view and its own inner adapter give the row's heading and
        // its album count of 3.
        RowView<?> row = (RowView<?>) rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("二年级精选", row.getTitleView().getText().toString());
        assertEquals(3, row.getAdapter().getItemCount());

        collect.performClick();
        await(() -> "已收藏".contentEquals(collect.getText()));
    }

    @Test
    public void collectingATopicWithoutLoginAsksForLoginToCollect() {
        // No login happens in this test, so the collect click below is expected to open the login
        // screen.
        AlbumSimpleActivity.Companion.start(caller(), "201");
        AlbumSimpleActivity album = launched(AlbumSimpleActivity.class);
        album.findViewById(R.id.albumSimpleCollectBt).performClick();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getIntExtra returns the default 0 when the action extra is missing, which would not
        // equal the LOGIN_TO_COLLECT_ALBUM code.
        assertEquals(LoginActionType.LOGIN_TO_COLLECT_ALBUM.getCode(), login.getIntExtra("action", 0));
    }

    @Test
    public void typingLettersOnTheKeyboardShowsTheMatchingAlbums() {
        SearchActivity.Launcher.start(caller());
        SearchActivity search = launched(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.searchResultRv);
        KeyboardView keyboard = search.findViewById(R.id.searchKeyboardView);
        // More than two results before typing shows the unfiltered list has loaded, so the later
        // drop to exactly two comes from the keys.
        await(() -> results.getAdapter().getItemCount() > 2);

        // Each onKeyClick is one key press, and the three letters J, S, X narrow the results to
        // two albums.
        keyboard.onKeyClick("J");
        keyboard.onKeyClick("S");
        keyboard.onKeyClick("X");
        await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(2, results.getAdapter().getItemCount());
        // Once letters are typed, the title switches to the search-result heading.
        assertEquals("搜索结果", ((TextView) search.findViewById(R.id.searchTitle)).getText().toString());
    }

    @Test
    public void aBrandListsTheVideosOfItsFirstCourse() {
        // The brand is opened with the ids 1 and 1, through the page's own launcher.
        BrandDetailActivity.Launcher.start(caller(), "1", "1");
        BrandDetailActivity brand = launched(BrandDetailActivity.class);
        RecyclerView menu = brand.findViewById(R.id.brandDetailMenuRv);
        RecyclerView videos = brand.findViewById(R.id.brandDetailVideoRv);
        // Waits on the video list, whose count is checked along with the menu's below.
        await(() -> videos.getAdapter().getItemCount() > 0);
        // 名师课堂 teaches 语文 and 数学; 语文 in grade 1: 一年级语文同步, 拼音入门
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    @Test
    public void theClassifyPageOpensOnTheAskedMenuWithItsResults() {
        // The arguments are the grade id 1 and the menu id 12 the page should open on.
        ClassifyActivity.Companion.launch(caller(), "1", "12");
        ClassifyActivity classify = launched(ClassifyActivity.class);
        RecyclerView results = classify.findViewById(R.id.classifyResultRv);
        await(() -> results.getAdapter().getItemCount() > 0);
        // 知识点 in grade 1: 拼音入门, 十以内加减法
        assertEquals("12", classify.getSelectedMenu().getId());
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void withoutAGradeTheClassifyPageShowsTheFirstGradesResults() {
        // a guest who never chose a grade
        ClassifyActivity.Companion.launch(caller(), "", "12");
        // An empty grade id stands for a guest without a grade; the page falls back to the first
        // grade and shows the same 2 results as grade 1.
        ClassifyActivity classify = launched(ClassifyActivity.class);
        RecyclerView results = classify.findViewById(R.id.classifyResultRv);
        await(() -> results.getAdapter().getItemCount() > 0);
        // 知识点 in grade 1, the first grade: 拼音入门, 十以内加减法
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void choosingASubjectInTheClassifyFilterNarrowsTheResults() {
        // An empty menu id opens the page on its first menu entry, the filter.
        ClassifyActivity.Companion.launch(caller(), "1", "");
        ClassifyActivity classify = launched(ClassifyActivity.class);
        RecyclerView results = classify.findViewById(R.id.classifyResultRv);
        ClassifyAllFilterView filter = classify.findViewById(R.id.classifyFilterRootView);
        // the first menu entry is the filter: every course of grade 1, the filter rows shown
        await(() -> results.getAdapter().getItemCount() > 2);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // Child 1 of the filter view is the subject row: its child 0 is the label and its child 1
        // is the RecyclerView of choices.
        ViewGroup subjects = (ViewGroup) filter.getChildAt(1);
        assertEquals("学科", ((TextView) subjects.getChildAt(0)).getText().toString());

        RecyclerView choices = (RecyclerView) subjects.getChildAt(1);
        // getChildAt sees only laid-out children, so all four choice views must be attached before
        // the loop searches them.
        await(() -> choices.getChildCount() == 4);
        // Clicks the choice whose data name is 数学. If none matches, nothing is clicked and the
        // result count never drops to two.
        for (int i = 0; i < choices.getChildCount(); i++)
            if ("数学".equals(((ClassifyFilterItemView) choices.getChildAt(i)).getData().getName())) choices.getChildAt(i).performClick();
        // 一年级数学同步, 十以内加减法
        await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void movingThroughTheClassifyMenuLeavesOnlyTheChosenEntryMarked() {
        ClassifyActivity.Companion.launch(caller(), "1", "");
        ClassifyActivity classify = launched(ClassifyActivity.class);
        RecyclerView menu = classify.findViewById(R.id.classifyMenuRv);
        RecyclerView results = classify.findViewById(R.id.classifyResultRv);
        // More than two menu children guarantees that the three entries focused below exist as
        // laid-out views.
        await(() -> menu.getChildCount() > 2 && results.getAdapter().getItemCount() > 0);
        // 全部, 课文精讲, 知识点 in turn, then on to the results: the entry left behind is the chosen one
        for (int i = 0; i < 3; i++) menu.getChildAt(i).requestFocus();
        // Focusing the third entry selects menu 12. Its results must be laid out before focus can
        // move into them.
        await(() -> "12".equals(classify.getSelectedMenu().getId()) && results.getChildCount() > 0);
        // Moving focus from the menu into the results is what decides which menu entry stays
        // marked.
        results.getChildAt(0).requestFocus();
        int marked = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Entry 0 is the filter entry, with its own marker view; every other entry uses the
            // common marker id.
            View marker = menu.getChildAt(i).findViewById(i == 0 ? R.id.classifyMenuFilterSelect : R.id.classifyMenuCommonSelect);
            if (marker.getVisibility() == View.VISIBLE) marked++;
        }
        // Exactly one visible marker: the chosen entry keeps its mark, while the two entries only
        // passed through on the way lose theirs.
        assertEquals(1, marked);
    }

    @Test
    public void aCourseCategoryListsItsSubMenusAndTheFirstOnesCourses() {
        login("course");
        // Category 20 should open with its own title and select its first sub-menu, id 21.
        CourseClassifyActivity.Companion.start(caller(), "20");
        CourseClassifyActivity course = launched(CourseClassifyActivity.class);
        RecyclerView results = course.findViewById(R.id.classifyResultRv);
        // The courses of the selected sub-menu fill the results; a non-empty list marks the page
        // as loaded.
        await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals("素质拓展", ((TextView) course.findViewById(R.id.classifyTitle)).getText().toString());
        assertEquals("21", course.getSelectedMenuEntity().getId());
    }
}
