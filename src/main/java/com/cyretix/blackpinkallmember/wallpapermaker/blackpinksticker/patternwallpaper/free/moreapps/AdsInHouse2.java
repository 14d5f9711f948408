package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.moreapps;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class AdsInHouse2 extends LinearLayout {

    public AdsInHouse2(Context context) {
        super(context);
        init();
    }

    public AdsInHouse2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsInHouse2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared between the download thread, which assigns it, and the handler, which reads it after
     * the message arrives.
     */
    private ArrayList<ItemJsonAdsView> arrAds;
    private Handler handler;

    private void init() {
        // Bound to the looper of the constructing thread, so view creation in handleMessage runs
        // there and not on the download thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (arrAds != null) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    // -1 by -1 means MATCH_PARENT in both directions.
                    AdsInHouse2.this.addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(new AdsAdapter(arrAds));
                }
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are concatenated without separators, which leaves a JSON array's meaning
                // unchanged.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://inhouse.example/inhouse1.txt").openStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        stringBuilder.append(inputLine);
                    }
                } catch (Exception e) {
                    // Partial text read before the failure is still parsed below if it is
                    // non-empty.
                    arrAds = null;
                }

                // Format is a JSON array of {"thumb": image URL, "pkg": package name}. An empty
                // body leaves arrAds as it was; text cut off or not such an array leaves it null.
                if (stringBuilder.length() > 0) {
                    Type typeList = new TypeToken<ArrayList<ItemJsonAdsView>>() {
                    }.getType();
                    try {
                        arrAds = new Gson().fromJson(stringBuilder.toString(), typeList);
                    } catch (JsonParseException e) {
                        arrAds = null;
                    }
                }
                // Always sent; whether a list appears depends only on arrAds being non-null.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void setImageThum() {

    }

    /**
     * Uses display density, so 3 dp at density 3.0 is 9 px and 5 dp is 15 px.
     */
    float dp2Px(Context context, int dp) {
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r);
    }

    /**
     * Field names map to the JSON keys through SerializedName.
     */
    public class ItemJsonAdsView {
        @SerializedName("thumb")
        String thumb;
        @SerializedName("pkg")
        String pkg;
    }

    class AdsAdapter extends RecyclerView.Adapter<Holder> {
        private ArrayList<ItemJsonAdsView> arrAds;

        AdsAdapter(ArrayList<ItemJsonAdsView> arrAds) {
            this.arrAds = arrAds;
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builds each card in code: a CardView with 7 dp margins, 3 dp elevation and 5 dp
            // corner radius around a LinearLayout holding the rounded image, all full width and
            // wrap-content height.
            int margin = (int) dp2Px(getContext(), 7);
            CardView cardView = new CardView(parent.getContext());
            // Unqualified LayoutParams resolves to LinearLayout.LayoutParams, since this view
            // extends LinearLayout.
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(layoutParams);
            cardView.setCardElevation(dp2Px(getContext(), 3));
            cardView.setRadius(dp2Px(getContext(), 5));
            // Compat padding reserves room for the shadow inside the card.
            cardView.setUseCompatPadding(true);
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
            SelectableRoundedImageView imageView = new SelectableRoundedImageView(parent.getContext());
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setOval(false);
            // Fixed id so the holder can find the image view again
            imageView.setId(1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(imageView, new LayoutParams(-1, -2));
            return new Holder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemJsonAdsView item = arrAds.get(position);
            // A null entry from a JSON null is skipped and no image is loaded.
            if (item != null) {
                Glide.with(holder.imageView.getContext()).load(item.thumb).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // The adapter is created only when arrAds is non-null, so size() has a list to read.
            return arrAds.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        @SuppressLint("ResourceType")
        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(1);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the outer arrAds, the same list handed to the adapter, at the position the
            // tapped card holds in the layout.
            openPkg(getContext(), arrAds.get(getLayoutPosition()).pkg);
        }
    }

    void openPkg(Context context, String pkg) {
        String link = "market://details?id=";
        Uri uri = Uri.parse(link + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK allows starting the activity from a context that is not an Activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If nothing handles the market scheme, the tap just logs the stack trace.
            e.printStackTrace();
        }
    }
}
