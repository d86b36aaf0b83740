package com.renleren.lpdz.common.rx;

import com.renleren.lpdz.data.bean.BaseBean;
import com.renleren.lpdz.data.bean.EmptyBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHttpResponseCompat {

    /**
     * Runs the call on the io scheduler, unwraps BaseBean and delivers on the main thread. A code
     * other than 200 becomes onError(ApiException) carrying the server's msg.
     */
    public static <T> ObservableTransformer<BaseBean<T>, T> compatResult() {
        return new ObservableTransformer<BaseBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
                return upstream.flatMap(new Function<BaseBean<T>, ObservableSource<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public ObservableSource<T> apply(BaseBean<T> bean) throws Exception {
                        if (bean.isSuccess()) {
                            // RxJava 2 forbids null items. Only the EmptyBean calls (whose value
                            // nobody reads) succeed without data, so a missing data becomes an
                            // EmptyBean; a call typed otherwise must get data from the server.
                            T data = bean.getData();
                            return Observable.just(data != null ? data : (T) new EmptyBean());
                        }
                        return Observable.error(new ApiException(bean.getCode(), bean.getMsg()));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
