/*
 * Shows a full-screen page of three in-house ad views and swaps them for a message when a remote
 * flag says so. onCreate inflates the layout, looks up the views and starts LoadShowFlag, which
 * fetches a small JSON object off the main thread and stores its "show" string. onPostExecute then
 * chooses between the ad views and tvNoApps. The ad views are inflated and visible before the flag
 * arrives, so they stay unless the flag hides them.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.moreapps;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends Activity {
    private String show;
    private TextView tvNoApps;
    private AdsInHouse1 ads1;
    private AdsInHouse2 ads2;
    private AdsInHouse3 ads3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_more_apps_activity);
        tvNoApps = findViewById(R.id.tvNoApps);
        ads1 = findViewById(R.id.ads1);
        ads2 = findViewById(R.id.ads2);
        ads3 = findViewById(R.id.ads3);

        // The fetch runs in the background, and views are touched only in onPostExecute, on the
        // main thread.
        new LoadShowFlag().execute();
    }

    private class LoadShowFlag extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            URL url;
            try {
                String json = "";
                // The response must be a JSON object with a "show" member; lines are concatenated
                // without separators. A missing key, bad JSON or a read failure each leave show
                // unchanged, with the exception only logged.
                url = new URL("https://dl.dropboxusercontent.com/s/m0vs1tx30s9izn3/yes-no.txt?dl=0");
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        json += inputLine;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        show = jsonObject.getString("show");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // show stays null when the flag could not be loaded
            if ("no".equalsIgnoreCase(show)) {
                // Only "no", in any letter case, hides all three ad views and shows the message;
                // "yes", null or any other value keeps the ads and hides the message.
                tvNoApps.setVisibility(View.VISIBLE);
                ads1.setVisibility(View.GONE);
                ads2.setVisibility(View.GONE);
                ads3.setVisibility(View.GONE);
            } else {
                tvNoApps.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }
}
