/*
 * Feeds view links in the app's scheme to SchemeJumpActivity and reads the activity it starts from
 * the application's recorded starts. The action query parameter picks the target page, and an
 * action extra on the intent takes precedence over it. The jump screen finishes itself once it has
 * started the target. An album link without an id still starts the album page, which then closes
 * itself.
 */
package com.dalsaria.education.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.education.ui.album.simple.AlbumSimpleActivity;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SchemeJumpActivityTest {

    @Test
    public void aLinkOpensItsActionsPageAndAnActionExtraOverridesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the resolveActivity check confirms the
        // manifest routes such links to SchemeJumpActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalsaria://education?action=search")).setPackage(app.getPackageName());
        assertEquals(SchemeJumpActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        ActivityController<SchemeJumpActivity> jump = Robolectric.buildActivity(SchemeJumpActivity.class, link).setup();
        // The query's action=search maps to SearchActivity, started as soon as setup completes.
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows the jump screen closes itself after handing off to the target.
        assertTrue(jump.get().isFinishing());

        // The same link carrying the action extra main starts MainActivity instead of the search
        // page the query names.
        Robolectric.buildActivity(SchemeJumpActivity.class, new Intent(link).putExtra("action", "main")).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAlbumLinkWithoutAnIdClosesTheAlbumPage() {
        Application app = RuntimeEnvironment.getApplication();
        // albumsimple with no id parameter still routes to the album page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dalsaria://education?action=albumsimple")).setPackage(app.getPackageName());
        Robolectric.buildActivity(SchemeJumpActivity.class, link).setup();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumSimpleActivity.class.getName(), album.getComponent().getClassName());

        // Built from that recorded intent, the album page finishes at once because no topic id
        // reached it.
        assertTrue(Robolectric.buildActivity(AlbumSimpleActivity.class, album).setup().get().isFinishing());
    }
}
