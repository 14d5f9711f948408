/*
 * Marker interface tying a presenter to its view type; it declares no methods.
 */
package com.base.mvp;

public interface Presenter<T extends BaseView> {

}
