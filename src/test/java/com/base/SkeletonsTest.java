/*
 * Robolectric tests that run BaseActivity, BaseActivityMVP, BaseFragment, BaseFragmentMVP and
 * BaseService through real lifecycles using minimal subclasses. The subclasses record their hook
 * calls as strings in the shared calls list. A test clears the list, runs the lifecycle and
 * compares the recorded order, so it checks both which hooks run and in what order the base
 * classes call them. Looking up the image view of the inflated item layout shows that the layout
 * was set before each hook ran.
 */
package com.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.base.activity.BaseActivity;
import com.base.fragment.BaseFragment;
import com.base.mvp.BaseActivityMVP;
import com.base.mvp.BaseFragmentMVP;
import com.base.mvp.BasePrecenter;
import com.base.mvp.BaseView;
import com.base.mvp.Presenter;
import com.base.service.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The screen, fragment and service skeletons, each with the small subclass a caller writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SkeletonsTest {
    private static final int LAYOUT = com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R.layout.item_icon;
    private static final int IMAGE = com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R.id.image_icon;
    /**
     * Static and shared by every subclass; tests that read it clear it first so entries from an
     * earlier test do not remain.
     */
    static final List<String> calls = new ArrayList<>();

    static class Screen extends BaseActivity {
        View image;

        @Override
        protected int getLayout() {
            return LAYOUT;
        }

        @Override
        protected boolean isFullScreen() {
            return true;
        }

        @Override
        protected void initView() {
            image = findViewById(IMAGE);
        }
    }

    static class MvpScreen extends BaseActivityMVP<Presenter<BaseView>> implements BaseView {
        @Override
        protected Presenter<BaseView> getPresenter() {
            return new BasePrecenter<BaseView>(this) {
            };
        }

        @Override
        protected int getLayout() {
            return LAYOUT;
        }

        @Override
        protected boolean isFullScreen() {
            return false;
        }

        @Override
        protected void initView() {
            // The expected order puts findView and loadView before this, so the presenter is made
            // and has run both view calls before initView.
            calls.add("initView " + (precenter != null));
        }

        @Override
        public void findView() {
            // A non-null lookup shows the content view was set before the presenter asked for
            // views.
            calls.add("findView " + (findViewById(IMAGE) != null));
        }

        @Override
        public void loadView() {
            calls.add("loadView");
        }
    }

    public static class Part extends BaseFragment {
        @Override
        protected int getLayout() {
            return LAYOUT;
        }

        @Override
        protected void initView(View root) {
            // Records whether the inflated root already holds the image view and whether getView
            // is still null, which the test expects at this point.
            calls.add("initView " + (root.findViewById(IMAGE) != null) + " " + (getView() == null));
        }

        @Override
        protected void onViewCreated() {
            // By now getView returns the same root the base class inflated.
            calls.add("onViewCreated " + (getView() == root));
        }
    }

    public static class MvpPart extends BaseFragmentMVP<Presenter<BaseView>> {
        @Override
        protected Presenter<BaseView> getPresenter() {
            calls.add("getPresenter " + (root != null));
            // Returning null shows that the base class still goes on to initView without a
            // presenter.
            return null;
        }

        @Override
        protected int getLayout() {
            return LAYOUT;
        }

        @Override
        protected void initView() {
            calls.add("initView " + (root.findViewById(IMAGE) != null));
        }
    }

    public static class Work extends BaseService {
        /**
         * Static so the test can flip it between two onStartCommand calls on one service instance.
         */
        static boolean sticky;

        @Override
        protected void onCommand() {
            calls.add("onCommand");
        }

        @Override
        protected boolean isStartTicky() {
            return sticky;
        }
    }

    @Test
    public void baseActivityInflatesItsLayoutFullScreenBeforeInitView() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertNotNull(screen.image);
        // The window's FLAG_FULLSCREEN bit shows that isFullScreen returning true took effect.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void mvpScreenMakesItsPresenterWhichCallsFindViewThenLoadView() {
        calls.clear();
        MvpScreen screen = Robolectric.buildActivity(MvpScreen.class).setup().get();
        assertEquals(Arrays.asList("findView true", "loadView", "initView true"), calls);
        // With isFullScreen false the flag stays off.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }

    private static void add(android.support.v4.app.Fragment fragment) {
        // Hosts the fragment in a fresh activity's content frame; commitNow runs the fragment's
        // view lifecycle before it returns, so calls is complete when add returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void fragmentSetsUpItsViewsThenHearsOnViewCreated() {
        calls.clear();
        Part part = new Part();
        add(part);
        assertEquals(Arrays.asList("initView true true", "onViewCreated true"), calls);
    }

    @Test
    public void mvpFragmentMakesItsPresenterAfterInflatingThenInitView() {
        calls.clear();
        add(new MvpPart());
        assertEquals(Arrays.asList("getPresenter true", "initView true"), calls);
    }

    @Test
    public void serviceRunsItsCommandStickyOrNotAndBindsToItself() {
        calls.clear();
        Work service = Robolectric.buildService(Work.class).create().get();
        Work.sticky = true;
        // The return value follows isStartTicky at the time of each call, not at create time.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        Work.sticky = false;
        assertEquals(android.app.Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 2));
        assertEquals(Arrays.asList("onCommand", "onCommand"), calls);
        // onBind hands back a MyBind whose getService is this same service instance.
        assertSame(service, ((BaseService.MyBind) service.onBind(new Intent())).getService());
    }
}
