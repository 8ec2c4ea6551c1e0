package com.transsion.xuanniao.account.comm.mvpbase;

/** Presenter of one view; the view is set while the screen lives. */
public class BasePresenter<V> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public final boolean isViewAttached() {
        return view != null;
    }
}
