/*
 * Drives the pattern editor through its own buttons, sliders and list rows under Robolectric with
 * native graphics, then checks the PatterView's getters and its rendered pixels. Each test gets a
 * freshly launched activity. The helpers act as a user would: tap and row click controls, bar
 * returns a slider to move, and drawn renders the view so pixel can sample a point inside a chosen
 * cell. Many checks sample three quarters across and 0.3 down a cell. That spot is white in an
 * unturned icon, so any other colour there shows the cell was turned or mirrored.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview.PatterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pattern editor driven through its own buttons, sliders and list rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque white in ARGB. Both the blank spot of an unturned icon and the background of an
     * unselected icon row are compared against it.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private Activity activity;
    private PatterView pattern;

    /**
     * Runs before every test, so no slider, flip or panel state carries from one test to the next.
     * The pattern view is looked up only after launch, once the layout is inflated.
     */
    @Before
    public void launch() throws Exception {
        activity = Host.launch();
        pattern = activity.findViewById(R.id.patter_view);
    }

    private void tap(int id) {
        Host.tap(activity, id);
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    /** A point of the icon in the cell (col, row) cells away from the centre one, in parts of the icon. */
    private int pixel(Bitmap drawn, int col, int row, float fx, float fy) {
        // The centre cell's top-left corner is the bitmap's centre minus half the icon size, and
        // each cell step adds one spacing. For example, with a 1080×1920 bitmap, size 160 and
        // spacing 200, cell (0,1) starts at 460,1080, so the point (.75,.3) reads pixel 580,1128.
        // Shear is not added, so cell positions are right only while both shears are zero.
        int size = pattern.getSize();
        int left = drawn.getWidth() / 2 - size / 2 + col * pattern.getSpacingIcon();
        int top = drawn.getHeight() / 2 - size / 2 + row * pattern.getSpacingIcon();
        return drawn.getPixel(left + (int) (fx * size), top + (int) (fy * size));
    }

    /**
     * Renders a new bitmap on every call, so it reflects the view's state after the latest change.
     */
    private Bitmap drawn() {
        return BitmapLoader.loadBitmapFromView(pattern);
    }

    /**
     * The list is laid out first because findViewHolderForAdapterPosition finds holders only for
     * laid-out rows. Callers fetch the row again after a click so they read the rebound holder,
     * not the one they clicked.
     */
    private RecyclerView.ViewHolder row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        Host.layOut(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tappingAnIconRedrawsThePatternAndHighlightsIt() {
        tap(R.id.btn_icon);
        assertTrue(shown(R.id.layout_icon));
        // Finds the icon by its asset path rather than by a fixed position, so the test does not
        // depend on the order of the list.
        List<String> icons = ((IconAdapter) ((RecyclerView) activity.findViewById(R.id.recycle_view_icon)).getAdapter()).getListData();
        int index = icons.indexOf("icon/26.png");

        row(R.id.recycle_view_icon, index).itemView.performClick();
        // Lets work posted by the click run before the pattern is rendered.
        Host.idle();

        Bitmap icon = BitmapLoader.getBitmapFromAsset(activity, "icon/26.png");
        // One pixel of the asset must match the middle of the centre cell, which shows the chosen
        // icon is now the one drawn.
        assertEquals(icon.getPixel(64, 64), pixel(drawn(), 0, 0, .5f, .5f));
        ImageView selected = row(R.id.recycle_view_icon, index).itemView.findViewById(R.id.image_icon);
        assertEquals(R.drawable.bg_icon_selected, shadowOf(selected.getBackground()).getCreatedFromResId());
        // Uses row 1 when the chosen icon sits at row 0, so the unselected row is never the
        // selected one.
        ImageView other = row(R.id.recycle_view_icon, index == 0 ? 1 : 0).itemView.findViewById(R.id.image_icon);
        assertEquals(WHITE, ((ColorDrawable) other.getBackground()).getColor());
    }

    @Test
    public void tappingTheSelectedIconAgainDoesNothing() {
        tap(R.id.btn_icon);
        RecyclerView list = activity.findViewById(R.id.recycle_view_icon);
        final List<String> picked = new ArrayList<>();
        ((IconAdapter) list.getAdapter()).setiIconAdapter(new IconAdapter.IIconAdapter() {
            @Override
            public void selectedIcon(String pathIcon) {
                picked.add(pathIcon);
            }
        });
        // Two clicks on row 1 and one on row 2 must give exactly two callbacks, so a repeat click
        // on the selected row reports nothing.
        row(R.id.recycle_view_icon, 1).itemView.performClick();
        row(R.id.recycle_view_icon, 1).itemView.performClick();
        row(R.id.recycle_view_icon, 2).itemView.performClick();
        assertEquals(2, picked.size());
    }

    @Test
    public void eachStyleButtonReLaysThePattern() {
        tap(R.id.btn_sort);
        assertTrue(shown(R.id.layout_sort));
        // Read before any style is tapped, because the expected shears are all fractions of this
        // spacing, and no style is expected to change it.
        int spacing = pattern.getSpacingIcon();
        // Each row holds a style button, the expected shear X and the expected shear Y, using
        // integer division; a spacing of 201 would give 50 for a quarter and 100 for a half.
        int[][] styles = {
                {R.id.btn_classy_type, spacing / 4, 0},
                {R.id.btn_chic_type, 0, spacing / 2},
                {R.id.btn_swank_type, 0, 0},
                {R.id.btn_flippy_type, 0, spacing / 2},
                {R.id.btn_ziggi_type, 0, 0},
                {R.id.btn_fly_type, 0, spacing / 2},
                {R.id.btn_simpleton_type, 0, spacing / 4},
                {R.id.btn_twinkle_type, 0, spacing / 2},
                {R.id.btn_vanilla_type, 0, 0},
        };
        // Each style is checked straight after its own tap, and Vanilla follows Twinkle's nonzero
        // shear, so every style must set both shears rather than keep the previous ones.
        for (int[] style : styles) {
            tap(style[0]);
            assertEquals(style[1], pattern.getShearX());
            assertEquals(style[2], pattern.getShearY());
        }
        // Zinggi turns every other cell half a turn; Swank mirrors every other column.
        tap(R.id.btn_ziggi_type);
        assertNotEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));
        assertEquals(WHITE, pixel(drawn(), 0, 0, .75f, .3f));
        tap(R.id.btn_swank_type);
        assertNotEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));
        tap(R.id.btn_vanilla_type);
        assertEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));
    }

    @Test
    public void sizeToolsDriveTheSharedSlider() {
        // The scale tool sits inside the size panel; choosing it swaps the size buttons for the
        // shared seek bar.
        tap(R.id.btn_size);
        tap(R.id.btn_scale);
        assertTrue(shown(R.id.layout_seekbar));
        assertFalse(shown(R.id.layout_size));
        SeekBar seekBar = bar(R.id.seek_bar);
        // The scale tool starts at progress 60; the two ends of the bar map to sizes 280 and 80.
        assertEquals(60, seekBar.getProgress());
        seekBar.setProgress(100);
        assertEquals(280, pattern.getSize());
        seekBar.setProgress(0);
        assertEquals(80, pattern.getSize());

        tap(R.id.btn_spacing);
        // The same bar now shows the spacing tool's own value, 100, not the 0 just left by scale.
        assertEquals(100, seekBar.getProgress());
        seekBar.setProgress(0);
        // At 0 the spacing equals the padding. At 50 it is the padding plus half the size: with
        // size 80 left by the scale step, that is padding + 40, with 1 allowed for rounding.
        assertEquals(pattern.getPadding(), pattern.getSpacingIcon());
        seekBar.setProgress(50);
        assertEquals(pattern.getPadding() + pattern.getSize() / 2, pattern.getSpacingIcon(), 1);

        tap(R.id.btn_angle);
        // The angle starts at 0, so the sample spot is white; 50 turns the icons enough to move
        // colour onto it.
        assertEquals(0, seekBar.getProgress());
        assertEquals(WHITE, pixel(drawn(), 0, 0, .75f, .3f));
        seekBar.setProgress(50);
        assertNotEquals(WHITE, pixel(drawn(), 0, 0, .75f, .3f));

        tap(R.id.btn_rotation);
        // Rotation is centred on 50, where both shears are 0. At 80, 30 steps past centre, the
        // shears come out near +0.3 and −0.3 of the spacing, so a spacing of 200 gives about 60
        // and −60.
        assertEquals(50, seekBar.getProgress());
        assertEquals(0, pattern.getShearX());
        seekBar.setProgress(80);
        assertEquals(pattern.getSpacingIcon() * 0.3, pattern.getShearX(), 1);
        assertEquals(-pattern.getSpacingIcon() * 0.3, pattern.getShearY(), 1);
    }

    @Test
    public void shearSlidersAreCentredOnFifty() {
        tap(R.id.btn_size);
        tap(R.id.btn_shear);
        assertTrue(shown(R.id.layout_shear));
        // Captured before the bars move, since the expected shears are derived from it.
        int spacing = pattern.getSpacingIcon();
        bar(R.id.seek_bar_shearx).setProgress(100);
        bar(R.id.seek_bar_sheary).setProgress(0);
        // Each bar is zero at 50 and reaches half the spacing at its ends, positive at 100 and
        // negative at 0; a spacing of 200 gives +100 and −100.
        assertEquals(spacing / 2, pattern.getShearX());
        assertEquals(-spacing / 2, pattern.getShearY());
        bar(R.id.seek_bar_shearx).setProgress(50);
        assertEquals(0, pattern.getShearX());
    }

    @Test
    public void jitterSlidersRandomiseOnEvenSteps() {
        tap(R.id.btn_size);
        tap(R.id.btn_jiter);
        assertTrue(shown(R.id.layout_jiter));
        Bitmap before = drawn();
        bar(R.id.seek_bar_size_fiter).setProgress(51);
        // An odd progress such as 51 leaves the drawing exactly as before; the even 52 redraws
        // with new random sizes.
        assertTrue(drawn().sameAs(before));
        bar(R.id.seek_bar_size_fiter).setProgress(52);
        Bitmap sized = drawn();
        assertFalse(sized.sameAs(before));
        bar(R.id.seek_bar_angle_fiter).setProgress(60);
        assertFalse(drawn().sameAs(sized));
    }

    @Test
    public void flipTogglesMirrorTheirCellsAndSwapTheIndicator() {
        tap(R.id.btn_size);
        tap(R.id.btn_flip);
        assertTrue(shown(R.id.layout_flip));
        ImageView flipX = activity.findViewById(R.id.image_flipX);
        ImageView flipY = activity.findViewById(R.id.image_flipY);
        // Level 2 is the indicator's off state and level 1 its on state, as the toggles below
        // show.
        assertEquals(2, flipX.getDrawable().getLevel());
        // The cell below the centre is one of those Flip X and Flip Y mirror.
        assertEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));
        tap(R.id.btn_flipX);
        assertTrue(pattern.isFlipX());
        assertEquals(1, flipX.getDrawable().getLevel());
        assertNotEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));
        // A second tap restores both the flag and the drawing, so the toggle must not leave the
        // cells mirrored.
        tap(R.id.btn_flipX);
        assertFalse(pattern.isFlipX());
        assertEquals(2, flipX.getDrawable().getLevel());
        assertEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));

        tap(R.id.btn_flipY);
        assertTrue(pattern.isFlipY());
        assertEquals(1, flipY.getDrawable().getLevel());
        assertNotEquals(WHITE, pixel(drawn(), 0, 1, .75f, .3f));

        Bitmap before = drawn();
        boolean changed = false;
        // A random flip can reproduce the current image, so it retries up to five times and stops
        // at the first change.
        for (int i = 0; i < 5 && !changed; i++) {
            tap(R.id.btn_flip_random);
            changed = !drawn().sameAs(before);
        }
        assertTrue(changed);
    }

    @Test
    public void colourSwatchSetsTheBackground() {
        tap(R.id.btn_color);
        assertTrue(shown(R.id.layout_color));
        // Position 2 is the first colour, because rows 0 and 1 are the camera and gallery entries.
        RecyclerView.ViewHolder first = row(R.id.recycle_view_color, 2);
        first.itemView.performClick();
        int color1 = activity.getResources().getColor(R.color.color1);
        assertEquals(color1, ((ColorDrawable) pattern.getBackground()).getColor());
        // The row is fetched again after the click, and its swatch must still carry a colour
        // background.
        ImageView swatch = row(R.id.recycle_view_color, 2).itemView.findViewById(R.id.item_color);
        assertNotEquals(0, ((ColorDrawable) swatch.getBackground()).getColor());
    }

    @Test
    public void colourListStartsWithCameraAndGalleryThenEveryColour() {
        tap(R.id.btn_color);
        RecyclerView list = activity.findViewById(R.id.recycle_view_color);
        assertEquals(141, list.getAdapter().getItemCount());
        // The first two rows show icons instead of colour swatches.
        ImageView camera = row(R.id.recycle_view_color, 0).itemView.findViewById(R.id.item_color);
        ImageView gallery = row(R.id.recycle_view_color, 1).itemView.findViewById(R.id.item_color);
        assertEquals(R.drawable.icon_camera, shadowOf(camera.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_gallery, shadowOf(gallery.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachBottomButtonTogglesItsPanelAndClosesTheOthers() {
        // Pairs each bottom button with the panel it opens.
        int[][] panels = {
                {R.id.btn_camera, R.id.layout_camera},
                {R.id.btn_icon, R.id.layout_icon},
                {R.id.btn_sort, R.id.layout_sort},
                {R.id.btn_size, R.id.layout_size},
                {R.id.btn_color, R.id.layout_color},
        };
        for (int[] panel : panels) {
            tap(panel[0]);
            for (int[] other : panels) {
                // Rows are compared by reference, so only the panel just tapped may be visible.
                assertEquals(other == panel, shown(other[1]));
            }
        }
        // Tapping the open panel's button again hides it.
        tap(R.id.btn_color);
        assertFalse(shown(R.id.layout_color));

        tap(R.id.btn_size);
        tap(R.id.btn_shear);
        assertTrue(shown(R.id.layout_shear));
        // A sub-panel opened from the size panel, here shear, must also close when another bottom
        // button is tapped.
        tap(R.id.btn_icon);
        assertFalse(shown(R.id.layout_shear));
        assertTrue(shown(R.id.layout_icon));
    }

    @Test
    public void tappingThePatternClosesEveryPanel() {
        tap(R.id.btn_size);
        tap(R.id.btn_jiter);
        // A tap on the pattern must hide the sub-panels and the shared seek bar too, not only the
        // bottom panels.
        tap(R.id.patter_view);
        int[] all = {R.id.layout_camera, R.id.layout_color, R.id.layout_icon, R.id.layout_size,
                R.id.layout_sort, R.id.layout_seekbar, R.id.layout_jiter, R.id.layout_shear, R.id.layout_flip};
        for (int panel : all) {
            assertFalse(shown(panel));
        }
    }

    /** Robolectric draws no frames: this runs the drawer's slide as drawn frames would. */
    private void slide(DrawerLayout drawer) {
        // Forty steps of 16 ms advance the clock about 640 ms, and each step calls computeScroll
        // to move the drawer's scroller on.
        for (int i = 0; i < 40; i++) {
            Host.idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void menuOpensTheDrawerAndBackClosesItFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tap(R.id.icon_menu);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the activity is not finishing, so back was
        // consumed there.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
