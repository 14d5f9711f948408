package com.base.mvp;

/**
 * The view side of a presenter: BasePrecenter calls findView and then loadView when it is created.
 */
public interface BaseView {
    void findView();

    void loadView();
}
