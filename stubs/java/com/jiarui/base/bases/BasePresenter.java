// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    /** The requests of this presenter, disposed with its screen. */
    protected CompositeDisposable mRxManage = new CompositeDisposable();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
