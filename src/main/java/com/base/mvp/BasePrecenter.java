/*
 * Holds its view and, on construction, calls the view's findView and then loadView.
 */
package com.base.mvp;

import android.support.annotation.NonNull;

public abstract class BasePrecenter<T extends BaseView> implements Presenter<T> {
  protected T view;

  public BasePrecenter(@NonNull T view) {
    this.view = view;
    this.view.findView();
    this.view.loadView();
  }
}
