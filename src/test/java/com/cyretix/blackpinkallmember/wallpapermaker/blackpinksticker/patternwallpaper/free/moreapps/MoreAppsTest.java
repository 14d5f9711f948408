/*
 * Tests the More apps screen as it reads the file host installed by Host.launch, and the drawer's
 * share-app and rate-app entries. openMoreApps clicks the editor's button, builds the started
 * screen and polls until the no-apps text is gone and each of the three lists ads1, ads2 and ads3
 * holds a child, since the flag and the lists load on background threads. Tests that alter what is
 * served first copy the default root into a temporary folder and install the copy, so the default
 * files stay as they are. Each card is checked by clicking it and reading the VIEW intent it
 * starts.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import filehost.FileHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More apps screen reading the file host, and the drawer's share-app and rate-app entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {
    /**
     * Relative paths under the served root that tests rewrite or delete: the flag file and two of
     * the list files.
     */
    private static final String FLAG = "dl.dropboxusercontent.com/s/m0vs1tx30s9izn3/yes-no.txt";
    private static final String LIST1 = "inhouse.example/inhouse1.txt";
    private static final String LIST3 = "dl.dropboxusercontent.com/s/ddh215puzt1pf3y/inhouse1.txt";

    /**
     * JUnit makes this folder before each test and deletes it after.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private Activity main;

    @Before
    public void launch() throws Exception {
        main = Host.launch();
    }

    /** Serves a copy of the stand-in's files, so that a test may change them. */
    private File copyOfHost() throws Exception {
        File root = served.getRoot();
        File from = FileHost.defaultRoot();
        // Files.walk lists a directory before its contents, so each folder is made before files
        // are copied into it.
        for (File file : Files.walk(from.toPath()).map(java.nio.file.Path::toFile).toArray(File[]::new)) {
            File to = new File(root, from.toPath().relativize(file.toPath()).toString());
            if (file.isDirectory()) to.mkdirs();
            else Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Must run before the screen opens, because the screen reads from whatever root is
        // installed then.
        FileHost.install(root);
        return root;
    }

    private Activity openMoreApps() throws Exception {
        main.findViewById(R.id.btn_more_app).performClick();
        Activity screen = Host.start(shadowOf(main).getNextStartedActivity());
        assertTrue(screen instanceof MoreAppsActivity);
        // The lambda below can only capture effectively final locals, hence the array.
        final ViewGroup[] lists = {screen.findViewById(R.id.ads1), screen.findViewById(R.id.ads2), screen.findViewById(R.id.ads3)};
        View noApps = screen.findViewById(R.id.tvNoApps);
        // The flag and the three lists are read on background threads.
        Host.waitFor(() -> noApps.getVisibility() == View.GONE && lists[0].getChildCount() > 0
                && lists[1].getChildCount() > 0 && lists[2].getChildCount() > 0);
        // A further 200 ms on the main clock after the lists fill, for work they post.
        Host.idleFor(200);
        return screen;
    }

    /** The list's cards, laid out as they are on screen. */
    private static RecyclerView cards(ViewGroup list) {
        // A list whose file failed to load gets no child, so callers receive null.
        if (list.getChildCount() == 0) return null;
        // The list's cards sit in a RecyclerView as its first child; laying it out binds its rows.
        RecyclerView cards = (RecyclerView) list.getChildAt(0);
        Host.layOut(cards);
        return cards;
    }

    /**
     * The card count must equal the packages given; then each card's child with id 1, the same
     * child that holds the thumbnail, is clicked and must start a market link for its package, in
     * order.
     */
    private static void assertCardsOpenTheStore(Activity screen, int listId, String... packages) {
        RecyclerView cards = cards(screen.findViewById(listId));
        assertEquals(packages.length, cards.getAdapter().getItemCount());
        for (int i = 0; i < packages.length; i++) {
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(1).performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[i], store.getDataString());
        }
    }

    @Test
    public void listsShowTheirCardsAndATapOpensTheStorePage() throws Exception {
        Activity screen = openMoreApps();
        // Each card shows the thumbnail the list names.
        ImageView thumb = cards(screen.findViewById(R.id.ads3)).findViewHolderForAdapterPosition(0).itemView.findViewById(1);
        Host.waitFor(() -> thumb.getDrawable() != null);
        assertNotNull(thumb.getDrawable());
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoApps).getVisibility());
        // ads1 and ads2 show the same three packages.
        String[] first = {"com.example.patterns.red", "com.example.patterns.green", "com.example.patterns.blue"};
        assertCardsOpenTheStore(screen, R.id.ads1, first);
        assertCardsOpenTheStore(screen, R.id.ads2, first);
        assertCardsOpenTheStore(screen, R.id.ads3, "com.example.stickers.orange", "com.example.stickers.purple");
    }

    @Test
    public void flagNoHidesTheListsAndShowsTheNoAppsText() throws Exception {
        File root = copyOfHost();
        // The flag now reads no, so no list should appear.
        Files.write(new File(root, FLAG).toPath(), "{\"show\":\"no\"}".getBytes());
        main.findViewById(R.id.btn_more_app).performClick();
        Activity screen = Host.start(shadowOf(main).getNextStartedActivity());
        View noApps = screen.findViewById(R.id.tvNoApps);
        Host.waitFor(() -> noApps.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noApps.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ads1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ads2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ads3).getVisibility());
    }

    @Test
    public void aListTheHostLacksStaysEmptyAndTheOthersShow() throws Exception {
        File root = copyOfHost();
        // With the third list file gone, the wait covers only the first two lists.
        assertTrue(new File(root, LIST3).delete());
        main.findViewById(R.id.btn_more_app).performClick();
        Activity screen = Host.start(shadowOf(main).getNextStartedActivity());
        ViewGroup first = screen.findViewById(R.id.ads1);
        ViewGroup second = screen.findViewById(R.id.ads2);
        Host.waitFor(() -> first.getChildCount() > 0 && second.getChildCount() > 0);
        Host.idleFor(200);
        // The missing list gets no child at all, rather than an empty card list.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ads3)).getChildCount());
        assertEquals(3, cards(first).getAdapter().getItemCount());
        assertEquals(3, cards(second).getAdapter().getItemCount());
    }

    @Test
    public void aCutOffOrNonJsonListStaysEmptyWithoutEndingTheApp() throws Exception {
        File root = copyOfHost();
        // LIST1 is cut off inside its array and LIST3 is HTML, so neither parses as JSON.
        Files.write(new File(root, LIST1).toPath(), "[{\"thumb\":\"https://inhouse.example/thumbs/red.png\",".getBytes());
        Files.write(new File(root, LIST3).toPath(), "<html>Server error</html>".getBytes());
        main.findViewById(R.id.btn_more_app).performClick();
        Activity screen = Host.start(shadowOf(main).getNextStartedActivity());
        // Nothing appears to wait for, so a fixed 500 ms lets the loads finish and idle then runs
        // what they posted.
        Thread.sleep(500);
        Host.idle();
        // Host.crash is set only when a thread throws an exception nobody caught.
        assertNull(Host.crash);
        for (int list : new int[]{R.id.ads1, R.id.ads2, R.id.ads3}) {
            assertEquals(0, ((ViewGroup) screen.findViewById(list)).getChildCount());
        }
    }

    @Test
    public void shareAppSharesTheStoreLinkAndRateAppOpensTheStorePage() {
        main.findViewById(R.id.btn_share_app).performClick();
        // Read from the application's shadow, where starts through the chooser are recorded.
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked, so any words before the store link pass.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        main.findViewById(R.id.btn_rate_app).performClick();
        Intent rate = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
    }
}
