/*
 * Shows a scrollable palette of color swatches, preceded by two entries that ask a listener for a
 * background from the camera or the gallery. The constructor resolves 139 color resources into a
 * list once. The adapter reports that list's size plus two rows, and maps each row to a camera
 * sentinel, a gallery sentinel or a color index shifted back by two. The ViewHolder turns that
 * value into an icon or a tinted swatch and wires a click listener that forwards to
 * IListColorAdapter. The selected field is shared by every holder and records the highlighted
 * color index; each click refreshes both the old and the new row, so only one swatch shows the red
 * highlight.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions run from 0 to listColor.size()+1. Position 0 is the camera entry, position 1
 * is the gallery entry, and any position p of 2 or more shows listColor.get(p-2). With 139 colors
 * that gives 141 rows, and the last one, at position 140, shows index 138.
 */
public class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {

    /**
     * Used for resource lookups in the constructor and for inflating rows in onCreateViewHolder.
     */
    private Context context;
    /**
     * CAMERA and GALLERY serve both as view types and as sentinel arguments to bindData. They must
     * stay distinct from each other and above the largest color index (138 here), because a color
     * index equal to either would be drawn as that icon instead of a swatch.
     */
    private final int CAMERA = 1995;
    private final int GALLERY = 1996;
    /**
     * Receives the picked color and the camera and gallery requests. It may be null, in which case
     * clicks still move the highlight but notify nobody.
     */
    private IListColorAdapter iListColorAdapter;
    /**
     * Filled once in the constructor and not changed afterwards, so the item count and the
     * position mapping stay fixed for the adapter's life.
     */
    private List<Integer> listColor = new ArrayList<>();
    private String TAG = ListColorAdapter.class.getSimpleName();
    /**
     * An index into listColor, not an adapter position, naming the highlighted swatch; -1 means
     * none has been picked yet.
     */
    private int selected = -1;

    /**
     * Resolves every palette resource to its ARGB int up front, so bindData only does a list
     * lookup. The order of the calls below is the order in which the swatches appear after the two
     * icon rows.
     */
    public ListColorAdapter(Context context, IListColorAdapter iListColorAdapter) {
        this.context = context;
        this.iListColorAdapter = iListColorAdapter;
        Log.d(TAG, "ListColorAdapter");
        listColor.add(context.getResources().getColor(R.color.color1));
        listColor.add(context.getResources().getColor(R.color.color2));
        listColor.add(context.getResources().getColor(R.color.color3));
        listColor.add(context.getResources().getColor(R.color.color4));
        listColor.add(context.getResources().getColor(R.color.color5));
        listColor.add(context.getResources().getColor(R.color.color6));
        listColor.add(context.getResources().getColor(R.color.color7));
        listColor.add(context.getResources().getColor(R.color.color8));
        listColor.add(context.getResources().getColor(R.color.color9));
        listColor.add(context.getResources().getColor(R.color.color10));
        listColor.add(context.getResources().getColor(R.color.color11));
        listColor.add(context.getResources().getColor(R.color.color12));
        listColor.add(context.getResources().getColor(R.color.color13));
        listColor.add(context.getResources().getColor(R.color.color14));
        listColor.add(context.getResources().getColor(R.color.color15));
        listColor.add(context.getResources().getColor(R.color.color16));
        listColor.add(context.getResources().getColor(R.color.color17));
        listColor.add(context.getResources().getColor(R.color.color18));
        listColor.add(context.getResources().getColor(R.color.color19));
        listColor.add(context.getResources().getColor(R.color.color20));
        listColor.add(context.getResources().getColor(R.color.color21));
        listColor.add(context.getResources().getColor(R.color.color22));
        listColor.add(context.getResources().getColor(R.color.color23));
        listColor.add(context.getResources().getColor(R.color.color24));
        listColor.add(context.getResources().getColor(R.color.color25));
        listColor.add(context.getResources().getColor(R.color.color26));
        listColor.add(context.getResources().getColor(R.color.color27));
        listColor.add(context.getResources().getColor(R.color.color28));
        listColor.add(context.getResources().getColor(R.color.color29));
        listColor.add(context.getResources().getColor(R.color.color30));
        listColor.add(context.getResources().getColor(R.color.color31));
        listColor.add(context.getResources().getColor(R.color.color32));
        listColor.add(context.getResources().getColor(R.color.color33));
        listColor.add(context.getResources().getColor(R.color.color34));
        listColor.add(context.getResources().getColor(R.color.color35));
        listColor.add(context.getResources().getColor(R.color.color36));
        listColor.add(context.getResources().getColor(R.color.color37));
        listColor.add(context.getResources().getColor(R.color.color38));
        listColor.add(context.getResources().getColor(R.color.color39));
        listColor.add(context.getResources().getColor(R.color.color40));
        listColor.add(context.getResources().getColor(R.color.color41));
        listColor.add(context.getResources().getColor(R.color.color42));
        listColor.add(context.getResources().getColor(R.color.color43));
        listColor.add(context.getResources().getColor(R.color.color44));
        listColor.add(context.getResources().getColor(R.color.color45));
        listColor.add(context.getResources().getColor(R.color.color46));
        listColor.add(context.getResources().getColor(R.color.color47));
        listColor.add(context.getResources().getColor(R.color.color48));
        listColor.add(context.getResources().getColor(R.color.color49));
        listColor.add(context.getResources().getColor(R.color.color50));
        listColor.add(context.getResources().getColor(R.color.color51));
        listColor.add(context.getResources().getColor(R.color.color52));
        listColor.add(context.getResources().getColor(R.color.color53));
        listColor.add(context.getResources().getColor(R.color.color54));
        listColor.add(context.getResources().getColor(R.color.color55));
        listColor.add(context.getResources().getColor(R.color.color56));
        listColor.add(context.getResources().getColor(R.color.color57));
        listColor.add(context.getResources().getColor(R.color.color58));
        listColor.add(context.getResources().getColor(R.color.color59));
        listColor.add(context.getResources().getColor(R.color.color60));
        listColor.add(context.getResources().getColor(R.color.color61));
        listColor.add(context.getResources().getColor(R.color.color62));
        listColor.add(context.getResources().getColor(R.color.color63));
        listColor.add(context.getResources().getColor(R.color.color64));
        listColor.add(context.getResources().getColor(R.color.color65));
        listColor.add(context.getResources().getColor(R.color.color66));
        listColor.add(context.getResources().getColor(R.color.color67));
        listColor.add(context.getResources().getColor(R.color.color68));
        listColor.add(context.getResources().getColor(R.color.color69));
        listColor.add(context.getResources().getColor(R.color.color70));
        listColor.add(context.getResources().getColor(R.color.color71));
        listColor.add(context.getResources().getColor(R.color.color72));
        listColor.add(context.getResources().getColor(R.color.color73));
        listColor.add(context.getResources().getColor(R.color.color74));
        listColor.add(context.getResources().getColor(R.color.color75));
        listColor.add(context.getResources().getColor(R.color.color76));
        listColor.add(context.getResources().getColor(R.color.color77));
        listColor.add(context.getResources().getColor(R.color.color78));
        listColor.add(context.getResources().getColor(R.color.color79));
        listColor.add(context.getResources().getColor(R.color.color80));
        listColor.add(context.getResources().getColor(R.color.color81));
        listColor.add(context.getResources().getColor(R.color.color82));
        listColor.add(context.getResources().getColor(R.color.color83));
        listColor.add(context.getResources().getColor(R.color.color84));
        listColor.add(context.getResources().getColor(R.color.color85));
        listColor.add(context.getResources().getColor(R.color.color86));
        listColor.add(context.getResources().getColor(R.color.color87));
        listColor.add(context.getResources().getColor(R.color.color88));
        listColor.add(context.getResources().getColor(R.color.color89));
        listColor.add(context.getResources().getColor(R.color.color90));
        listColor.add(context.getResources().getColor(R.color.color91));
        listColor.add(context.getResources().getColor(R.color.color92));
        listColor.add(context.getResources().getColor(R.color.color93));
        listColor.add(context.getResources().getColor(R.color.color94));
        listColor.add(context.getResources().getColor(R.color.color95));
        listColor.add(context.getResources().getColor(R.color.color96));
        listColor.add(context.getResources().getColor(R.color.color97));
        listColor.add(context.getResources().getColor(R.color.color98));
        listColor.add(context.getResources().getColor(R.color.color99));
        listColor.add(context.getResources().getColor(R.color.color100));
        listColor.add(context.getResources().getColor(R.color.color101));
        listColor.add(context.getResources().getColor(R.color.color102));
        listColor.add(context.getResources().getColor(R.color.color103));
        listColor.add(context.getResources().getColor(R.color.color104));
        listColor.add(context.getResources().getColor(R.color.color105));
        listColor.add(context.getResources().getColor(R.color.color106));
        listColor.add(context.getResources().getColor(R.color.color107));
        listColor.add(context.getResources().getColor(R.color.color108));
        listColor.add(context.getResources().getColor(R.color.color109));
        listColor.add(context.getResources().getColor(R.color.color110));
        listColor.add(context.getResources().getColor(R.color.color111));
        listColor.add(context.getResources().getColor(R.color.color112));
        listColor.add(context.getResources().getColor(R.color.color113));
        listColor.add(context.getResources().getColor(R.color.color114));
        listColor.add(context.getResources().getColor(R.color.color115));
        listColor.add(context.getResources().getColor(R.color.color116));
        listColor.add(context.getResources().getColor(R.color.color117));
        listColor.add(context.getResources().getColor(R.color.color118));
        listColor.add(context.getResources().getColor(R.color.color119));
        listColor.add(context.getResources().getColor(R.color.color120));
        listColor.add(context.getResources().getColor(R.color.color121));
        listColor.add(context.getResources().getColor(R.color.color122));
        listColor.add(context.getResources().getColor(R.color.color123));
        listColor.add(context.getResources().getColor(R.color.color124));
        listColor.add(context.getResources().getColor(R.color.color125));
        listColor.add(context.getResources().getColor(R.color.color126));
        listColor.add(context.getResources().getColor(R.color.color127));
        listColor.add(context.getResources().getColor(R.color.color128));
        listColor.add(context.getResources().getColor(R.color.color129));
        listColor.add(context.getResources().getColor(R.color.color130));
        listColor.add(context.getResources().getColor(R.color.color131));
        listColor.add(context.getResources().getColor(R.color.color132));
        listColor.add(context.getResources().getColor(R.color.color133));
        listColor.add(context.getResources().getColor(R.color.color134));
        listColor.add(context.getResources().getColor(R.color.color135));
        listColor.add(context.getResources().getColor(R.color.color136));
        listColor.add(context.getResources().getColor(R.color.color137));
        listColor.add(context.getResources().getColor(R.color.color138));
        listColor.add(context.getResources().getColor(R.color.color139));
    }

    /**
     * Positions 0 and 1 get their own view types, so their holders sit in recycle pools separate
     * from the swatches. An icon holder never sets a color filter or background, so it is not
     * reused for a color row, and a color row is not reused for an icon.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CAMERA;
        } else if (position == 1) {
            return GALLERY;
        }
        // All color rows share the default view type of RecyclerView.Adapter, so their holders are
        // interchangeable with each other.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One item_color layout serves every view type; the viewType argument is ignored, and
        // bindData sets the row's whole appearance.
        View view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first two items are the camera and gallery entries; the colors follow them.
        if (position == 0) {
            holder.bindData(CAMERA);
        } else if (position == 1) {
            holder.bindData(GALLERY);
        } else {
            // Turns the adapter position into a list index: position 2 binds index 0, and position
            // 140 binds index 138.
            holder.bindData(position-2);
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the camera and gallery entries ahead of the colors, so 139 colors give
        // 141 items.
        return listColor.size()+2;
    }

    /**
     * Each holder owns one ImageView. Its listener and look are replaced on every bind, because
     * setOnClickListener overwrites the previous listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding does not search the view tree again.
            imageView = itemView.findViewById(R.id.item_color);
        }

        /**
         * The argument is either the CAMERA or GALLERY constant or a color index from 0 to
         * listColor.size()-1, not an adapter position. It is final so the click listener below can
         * capture it.
         */
        public void bindData(final int position) {
            if (position == CAMERA) {
                imageView.setImageResource(R.drawable.icon_camera);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked when clicked rather than when bound, so a null listener just
                        // makes the entry do nothing.
                        if (null == iListColorAdapter) return;
                        iListColorAdapter.getBackgroundCamera();
                    }
                });
                // Returning here skips the swatch code below, which would otherwise call
                // listColor.get with 1995 and throw IndexOutOfBoundsException.
                return;
            } else if (position == GALLERY) {
                imageView.setImageResource(R.drawable.icon_gallery);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == iListColorAdapter) return;
                        iListColorAdapter.getBackgroundGallery();
                    }
                });
                return;
            }
            // Read once per bind and captured by the listener, so a click reports the color this
            // row was bound with.
            final int color = listColor.get(position);
            // Recomputed on every bind because holders are recycled. Without the else branch, a
            // reused holder could keep the red background of a previously selected row.
            if (selected == position) {
                imageView.setBackgroundColor(Color.RED);
            } else {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index is kept before it is overwritten, so both rows can be rebound.
                    // Picking index 5 first refreshes positions 1 and 7; temp is -1, so the first
                    // call hits the gallery row, which just rebinds its icon. Picking index 9 next
                    // refreshes 7 and 11, clearing red from 7 and setting it on 11.
                    int temp = selected;
                    selected = position;
                    // Color indexes sit two places after their adapter positions.
                    notifyItemChanged(temp + 2);
                    notifyItemChanged(position + 2);
                    // The selection and highlight change even when no listener is attached; only
                    // the callback is skipped.
                    if (null == iListColorAdapter) return;
                    iListColorAdapter.selectColor(color);
                }
            });
            // The tint goes through the image's color filter while the selection shows in the view
            // background, so the two settings do not overwrite each other.
            imageView.setColorFilter(color);
        }
    }

    /**
     * Implemented by whatever hosts the palette. All three methods are called from item clicks, so
     * they run on the main thread.
     */
    public interface IListColorAdapter{
        /**
         * Receives a resolved ARGB color value taken from listColor, not a resource id or an
         * index.
         */
        void selectColor(int color);
        /**
         * Takes no arguments: the adapter only signals that the camera entry was tapped, and
         * getting the image is left to the implementer.
         */
        void getBackgroundCamera();
        void getBackgroundGallery();
    }
}
