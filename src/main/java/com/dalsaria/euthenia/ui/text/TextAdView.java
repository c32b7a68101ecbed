/*
 * Presenter that displays text ads in a plain TextView. initViews creates the view through
 * createTextView, and bindView passes it to the onBindView hook for styling. bindData then sets
 * the TextAdModel's text on it and reports success. The casts rely on the view coming from
 * initViews and on the model being a TextAdModel.
 */
package com.dalsaria.euthenia.ui.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.bll.entry.presenter.BaseAdPresenter;
import com.dalsaria.euthenia.provider.bll.model.AdModel;

/** 提供文本类型的基础View */
public class TextAdView extends BaseAdPresenter {

    @Nullable @Override public View initViews(@NonNull Context context) {
        return createTextView(context);
    }

    /**
     * Override point for supplying a customised TextView; it must stay a TextView because bindView
     * and bindData cast to it.
     */
    @Nullable
    public TextView createTextView(@NonNull Context context) {
        return new TextView(context);
    }

    @Override public void bindView(View view) throws Throwable {
        onBindView((TextView) view);
    }

    /**
     * 绑定UI的时候，派发消息给子类做修饰
     * @param textView view
     * @throws Throwable throwable
     */
    public void onBindView(TextView textView) throws Throwable{

    }

    @Override protected boolean bindData(View view, AdModel adModel) throws Throwable {
        // Returns bindText's result, which is always true in this class.
        return bindText((TextView) view, (TextAdModel) adModel);
    }

    /**
     * 绑定数据显示对象
     *
     * @param view textView
     * @throws Throwable throwable
     */
    protected boolean bindText(TextView view, TextAdModel imageAdModel) throws Throwable {
        // Copies the model's text, for example "Ad placement id: …" from TextAd, into the view.
        view.setText(imageAdModel.getText());
        return true;
    }
}
