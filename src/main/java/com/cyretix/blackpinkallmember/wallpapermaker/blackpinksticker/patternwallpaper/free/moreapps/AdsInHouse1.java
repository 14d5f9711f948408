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

public class AdsInHouse1 extends LinearLayout {

    public AdsInHouse1(Context context) {
        super(context);
        init();
    }

    public AdsInHouse1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsInHouse1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Written by the download thread and read on the handler's thread; the message is sent only
     * after the last assignment.
     */
    private ArrayList<ItemJsonAdsView> arrAds;
    private Handler handler;

    private void init() {
        // Handler(Callback) binds to the looper of the thread running the constructor, so the
        // RecyclerView is created and attached there and not on the download thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (arrAds != null) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    // -1 is MATCH_PARENT for both width and height.
                    AdsInHouse1.this.addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));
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
                // Lines are joined with no separator, which does not change the meaning of a JSON
                // array.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://inhouse.example/inhouse1.txt").openStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        stringBuilder.append(inputLine);
                    }
                } catch (Exception e) {
                    // A read failure after some lines arrived still leaves partial text, which the
                    // parse below then tries.
                    arrAds = null;
                }

                // Expects a JSON array of objects with "thumb" (image URL) and "pkg" (package
                // name). An empty response leaves arrAds unchanged; text cut off or not such an array
                // leaves it null.
                if (stringBuilder.length() > 0) {
                    Type typeList = new TypeToken<ArrayList<ItemJsonAdsView>>() {
                    }.getType();
                    try {
                        arrAds = new Gson().fromJson(stringBuilder.toString(), typeList);
                    } catch (JsonParseException e) {
                        arrAds = null;
                    }
                }
                // Sent whether the fetch worked or not; the handler decides by arrAds alone.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void setImageThum() {

    }

    /**
     * Converts dp to pixels using the display density; at density 2.0, 7 dp gives 14 px, which the
     * caller truncates to int for the margin.
     */
    float dp2Px(Context context, int dp) {
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r);


    }

    /**
     * Gson fills these fields through the SerializedName keys.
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
            // Each card is built in code: a CardView with 7 dp margins, 3 dp elevation and 5 dp
            // corners, holding a LinearLayout that wraps the rounded image; all are full width
            // with wrap-content height (-1, -2).
            int margin = (int) dp2Px(getContext(), 7);
            CardView cardView = new CardView(parent.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(layoutParams);
            cardView.setCardElevation(dp2Px(getContext(), 3));
            cardView.setRadius(dp2Px(getContext(), 5));
            // Compat padding keeps room for the shadow inside the card's bounds.
            cardView.setUseCompatPadding(true);
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
            SelectableRoundedImageView imageView = new SelectableRoundedImageView(parent.getContext());
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setOval(false);
            // Fixed id so the holder can find the image view again
            imageView.setId(1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(-1, -2));
            return new Holder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemJsonAdsView item = arrAds.get(position);
            // A JSON null element becomes a null item, and loading is skipped for it.
            if (item != null) {
                Glide.with(holder.imageView.getContext()).load(item.thumb).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // arrAds is non-null here because the adapter is only built once the list exists.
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
            // Reads the outer arrAds, the same list the adapter was given, at the tapped layout
            // position.
            openPkg(getContext(), arrAds.get(getLayoutPosition()).pkg);
        }
    }

    void openPkg(Context context, String pkg) {
        String link = "market://details?id=";
        Uri uri = Uri.parse(link + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no app for the market scheme, the tap only logs the stack trace.
            e.printStackTrace();
        }
    }
}
