/*
 * Adapts a list of image file paths to grid cells, loading each path into the cell's ImageView
 * with Glide. Cells inflated from item_gallery are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's list and this one are the same object.
     */
    private ArrayList<String> arrWallpapers;
    private LayoutInflater layoutInflater;

    public GalleryAdapter(Context mContext, ArrayList<String> arrWallpapers) {
        this.mContext = mContext;
        this.arrWallpapers = arrWallpapers;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrWallpapers.size();
    }

    @Override
    public Object getItem(int i) {
        return arrWallpapers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular file.
        return i;
    }

    /**
     * Swaps in a new list and asks the grid to redraw from it.
     */
    public void dataChanges(ArrayList<String> arrWallpapers) {
        this.arrWallpapers = arrWallpapers;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_gallery, viewGroup, false);
            holder.itemGallery = view.findViewById(R.id.itemGallery);
            view.setTag(holder);
        } else {
            // A recycled cell already carries its holder in the tag, so the findViewById lookup is
            // not repeated.
            holder = (ViewHolder) view.getTag();
        }
        String path = arrWallpapers.get(i);
        Glide.with(mContext).load(path).into(holder.itemGallery);
        return view;
    }

    private class ViewHolder {
        ImageView itemGallery;
    }


}
