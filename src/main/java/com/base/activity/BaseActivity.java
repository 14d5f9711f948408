/*
 * Base screen that can go full screen, then sets the subclass's layout and calls initView, so a
 * subclass supplies only a layout id, the full-screen choice and its view setup; toast shows a
 * short or long message.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isFullScreen()) {
      // The title is removed before setContentView, which is why this check comes ahead of it.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    setContentView(getLayout());
    initView();
  }

  protected abstract int getLayout();

  protected abstract boolean isFullScreen();

  protected abstract void initView();

  protected void toast(String text, boolean isLong) {
    Toast.makeText(this, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
