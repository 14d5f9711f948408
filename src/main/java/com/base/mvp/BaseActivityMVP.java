/*
 * Base screen for a presenter-driven design: it can go full screen, sets the layout, asks the
 * subclass for its presenter and then calls initView.
 */
package com.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public abstract class BaseActivityMVP<T extends Presenter> extends AppCompatActivity {
  protected T precenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isFullScreen()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    setContentView(getLayout());
    // Created after the layout is set and before initView, so presenter setup can find views and
    // initView can use the presenter.
    precenter = getPresenter();
    initView();
  }

  protected abstract T getPresenter();

  protected abstract int getLayout();

  protected abstract boolean isFullScreen();

  protected abstract void initView();

  protected void toast(String text, boolean isLong) {
    Toast.makeText(this, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
