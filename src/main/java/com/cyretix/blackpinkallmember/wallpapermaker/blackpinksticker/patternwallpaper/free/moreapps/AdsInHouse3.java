/*
 * Builds a vertical list of tappable image cards from a JSON list fetched over the network.
 * Construction starts a background thread that reads the whole response, parses it into
 * ItemJsonAdsView entries and then messages the handler. The handler adds a RecyclerView whose
 * AdsAdapter creates one card per entry, and tapping a card's image opens the store page for that
 * entry's pkg. The list in arrAds is shared by the fetch thread, the handler and Holder clicks.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.moreapps;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class AdsInHouse3 extends LinearLayout {
    /**
     * Created in init before the fetch thread starts, so the thread always has it to post to; it
     * runs its callback on the looper of the thread that calls the constructor.
     */
    private Handler handler;
    /**
     * Null until the fetch thread finishes, and null again if reading or parsing fails; Holder
     * clicks index into this same list.
     */
    private ArrayList<ItemJsonAdsView> arrAds;

    public AdsInHouse3(Context context) {
        super(context);
        init();
    }

    public AdsInHouse3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsInHouse3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so each instance starts its own network fetch as soon as it is
     * created, whether or not it is ever shown.
     */
    private void init() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // With a null list no view is added at all, while an empty JSON array still adds a
                // RecyclerView with zero rows.
                if (arrAds != null) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(new AdsAdapter(arrAds));
                }
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                //get json data
                final StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined with no separator, so the JSON must not rely on line breaks; a
                // connect or read failure clears arrAds but keeps any text already appended.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://dl.dropboxusercontent.com/s/ddh215puzt1pf3y/inhouse1.txt?dl=0").openStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        stringBuilder.append(inputLine);
                    }
                } catch (Exception e) {
                    arrAds = null;
                }

                if (stringBuilder.length() > 0) {
                    Type listType = new TypeToken<ArrayList<ItemJsonAdsView>>() {
                    }.getType();
                    // The body must be a JSON array of objects with "thumb" and "pkg" fields, one
                    // per card. Text cut off or not such an array leaves arrAds null.
                    try {
                        arrAds = new Gson().fromJson(stringBuilder.toString(), listType);
                    } catch (JsonParseException e) {
                        arrAds = null;
                    }
                }

                // Sent after success and failure alike, so the handler runs once per instance and
                // decides from arrAds alone whether to build the list.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Converts dp to pixels by the display density, e.g. 7 dp at density 2.0 gives 14.0 px;
     * callers cast to int where whole pixels are needed.
     */
    float dp2Px(Context context, int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Opens the store details page for a package through the market: URI scheme.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and when no installed
     * app handles the URI the exception is only logged, so the tap does nothing.
     */
    void openPkg(Context context, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setImageThum(){

    }

    class AdsAdapter extends RecyclerView.Adapter<Holder> {
        private ArrayList<ItemJsonAdsView> arrAds;

        AdsAdapter(ArrayList<ItemJsonAdsView> arr) {
            this.arrAds = arr;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Positions map one-to-one to list indexes; a null entry, as from a JSON null in the
            // array, gets no image load.
            ItemJsonAdsView item = arrAds.get(position);
            if (item != null) {
                Glide.with(holder.image.getContext())
                        .load(item.thumb)
                        .into(holder.image);
            }
        }

        @NonNull
        @Override
        @SuppressLint("ResourceType")
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // Card margins are 7 dp, elevation 3 dp and corner radius 5 dp, converted on each call
            // to the current density.
            int dp7 = (int) dp2Px(getContext(), 7);
            float dp3 = dp2Px(getContext(), 3);
            float dp5 = dp2Px(getContext(), 5);

            CardView cardView = new CardView(viewGroup.getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dp7, dp7, dp7, dp7);
            cardView.setLayoutParams(layoutParams);
            cardView.setCardElevation(dp3);
            cardView.setRadius(dp5);
            // Compat padding reserves room for the shadow so the elevation draws inside the card's
            // bounds.
            cardView.setUseCompatPadding(true);

            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            SelectableRoundedImageView imageView = new SelectableRoundedImageView(viewGroup.getContext());
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setOval(false);
            // The literal id 1 is how Holder finds this image with findViewById(1); changing one
            // requires changing the other.
            imageView.setId(1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            return new Holder(cardView);
        }

        @Override
        public int getItemCount() {
            return arrAds.size();
        }
    }

    /**
     * Gson fills one instance per array element: thumb is the image source passed to Glide and pkg
     * the package id passed to openPkg.
     */
    public class ItemJsonAdsView {
        @SerializedName("thumb")
        String thumb;

        @SerializedName("pkg")
        String pkg;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;

        @SuppressLint("ResourceType")
        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(1);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time, so the index matches the row currently
            // shown; it indexes the outer arrAds, the same list the adapter received.
            openPkg(getContext(), arrAds.get(getLayoutPosition()).pkg);
        }
    }
}
