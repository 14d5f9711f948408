/*
 * Shows a list of icon images and tracks one selected position. Each ItemHolder loads its icon
 * string, prefixed with Const.ASSETS, through Glide and draws a highlight background when its
 * position equals select. A click moves the selection, refreshes the old and new rows so their
 * backgrounds update, and reports the icon string to the IIconAdapter listener if one is set.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.base.adapter.BaseAdapter;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.Const;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconAdapter extends BaseAdapter<IconAdapter.ItemHolder, String> {
    private IIconAdapter iIconAdapter;
    /**
     * Index of the highlighted row; -1 means nothing has been selected yet.
     */
    private int select=-1;

    public IconAdapter(List<String> listData) {
        super(listData);
    }

    @Override
    protected ItemHolder onCreatView(View itemView) {
        return new ItemHolder(itemView);
    }

    /**
     * Optional: with no listener set, clicks still move the highlight but report nothing.
     */
    public void setiIconAdapter(IIconAdapter iIconAdapter) {
        this.iIconAdapter = iIconAdapter;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_icon;
    }


    public class ItemHolder extends BaseHolder {
        private ImageView imageIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
        }

        @Override
        protected void bindData(final int position) {
            final String dataIcon = getData(position);
            // The background is set in both branches because a recycled view would otherwise keep
            // the highlight of an earlier row.
            if (position==select)
                imageIcon.setBackgroundResource(R.drawable.bg_icon_selected);
            else
                imageIcon.setBackgroundColor(Color.WHITE);

            Glide.with(itemView.getContext()).load(Uri.parse(Const.ASSETS + dataIcon)).into(imageIcon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the row already selected does nothing, so the listener is not
                    // told twice. Otherwise, e.g. moving from row 2 to row 5, both rows are
                    // redrawn: row 2 loses the highlight and row 5 gains it.
                    if (position==select)return;
                    int pre = select;
                    select= position;
                    notifyItemChanged(pre);
                    notifyItemChanged(position);
                    if (iIconAdapter != null)
                        iIconAdapter.selectedIcon(dataIcon);
                }
            });
        }
    }

    public interface IIconAdapter {
        void selectedIcon(String pathIcon);
    }
}
