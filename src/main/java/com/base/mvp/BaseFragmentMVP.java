/*
 * Fragment counterpart of the presenter base: it inflates the layout into root, gets the
 * presenter, then runs initView, which reaches views through root since it takes no argument; the
 * inflated view goes back to the framework.
 */
package com.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragmentMVP<T extends Presenter> extends Fragment {
  protected View root;
  protected T precenter;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    root = inflater.inflate(getLayout(), container, false);
    precenter = getPresenter();
    initView();
    return root;
  }

  protected abstract T getPresenter();

  protected abstract int getLayout();

  protected abstract void initView();

  protected void toast(String text, boolean isLong) {
    Toast.makeText(getContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
