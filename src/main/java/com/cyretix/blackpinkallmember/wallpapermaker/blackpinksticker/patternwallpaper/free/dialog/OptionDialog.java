/*
 * Shows a bottom sheet with three buttons (set wallpaper, save, share), forwards each tap to a
 * host callback set through setiOptionDialog, then closes the sheet. The callback is read when the
 * tap happens, so it can be set before or after the dialog is shown.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;

public class OptionDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Host callback; while it is null, a tap only dismisses the sheet.
     */
    private IOptionDialog iOptionDialog;

    public OptionDialog(@NonNull Context context) {
        super(context);
    }

    public OptionDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option);
        // All three ids must exist in dialog_option, because the found views are used without a
        // null check.
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /**
     * Hands the action to the host, if one is set, and closes the sheet.
     */
    @Override
    public void onClick(View view) {
        if (iOptionDialog != null) {
            switch (view.getId()) {
                case R.id.btn_set_wallpaper:
                    iOptionDialog.setWallpaper();
                    break;
                case R.id.btn_save:
                    iOptionDialog.saveImage();
                    break;
                case R.id.btn_share:
                    iOptionDialog.shareImage();
                    break;
            }
        }
        // Runs for every tap, even when no callback is set or the id matched no case.
        dismiss();
    }

    /**
     * Implemented by the host to carry out the chosen action on its own image.
     */
    public interface IOptionDialog {
        void setWallpaper();

        void saveImage();

        void shareImage();
    }

    public void setiOptionDialog(IOptionDialog iOptionDialog) {
        this.iOptionDialog = iOptionDialog;
    }
}
