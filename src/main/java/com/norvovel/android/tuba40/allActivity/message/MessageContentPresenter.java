/*
 * Loads the notice or demand message list and deletes messages for MessageContentView. Each
 * request uses a CommonObserver that registers its Disposable with mRxManage and shows a loading
 * text on subscribe. It then calls stopLoading on both success and error, so the indicator closes
 * whichever way the call ends. Errors reach the view through showErrorTip.
 */
package com.norvovel.android.tuba40.allActivity.message;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.message.bean.MessageDetaileBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MessageContentPresenter extends BasePresenter<MessageContentView, MessageContentModel> {
    public MessageContentPresenter(MessageContentView view) {
        setVM(view, new MessageContentModel());
    }

    public void getlistNotice(String memberId, String pageSize, String page) {
        getList(mModel.getlistNotice(memberId, pageSize, page));
    }

    public void getlistDemand(String memberId, String pageSize, String page) {
        getList(mModel.getlistDemand(memberId, pageSize, page));
    }

    /**
     * Both list kinds end in the same getMessageContentSuccess, so the view cannot tell from the
     * callback which kind arrived and must track which one it asked for.
     */
    private void getList(Observable<MessageDetaileBean> list) {
        list.subscribe(new CommonObserver<MessageDetaileBean>() {
            @Override
            protected void _onNext(MessageDetaileBean bean) {
                mView.stopLoading();
                mView.getMessageContentSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在加载,请稍后...");
            }
        });
    }

    public void deleteMessage(String memberId, String messageId) {
        mModel.deleteMessage(memberId, messageId).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                // The result String is dropped; the view is told only that deletion succeeded and
                // must know which messageId it sent.
                mView.deleteMessageSuccess();
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在删除,请稍后...");
            }
        });
    }
}
