package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom sheet for wallpaper, save and share actions. The host receives the actions through the
 * IOptionDialog set with setiOptionDialog.
 */
public class OptionDialog extends BottomSheetDialog implements View.OnClickListener {
    private IOptionDialog iOptionDialog;

    public OptionDialog(@NonNull Context context) {
        super(context);
    }

    public OptionDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * A host implements these callbacks, one for each action the sheet offers.
     */
    public interface IOptionDialog {
        void setWallpaper();

        void saveImage();

        void shareImage();
    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setiOptionDialog(IOptionDialog iOptionDialog) {
        this.iOptionDialog = iOptionDialog;
    }
}
