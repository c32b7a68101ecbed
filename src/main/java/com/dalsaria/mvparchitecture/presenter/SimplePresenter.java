/*
 * Abstract presenter that only passes the Context up to BasePresenter.
 */
package com.dalsaria.mvparchitecture.presenter;

import android.content.Context;

public abstract class SimplePresenter extends BasePresenter {


    public SimplePresenter(Context context) {
        super(context);
    }

}
