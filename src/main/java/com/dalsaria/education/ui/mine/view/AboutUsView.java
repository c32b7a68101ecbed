/*
 * View side of the about screen, fed the feedback-group id.
 */
package com.dalsaria.education.ui.mine.view;

import com.dalsaria.mvparchitecture.presenter.BaseView;

interface AboutUsView extends BaseView {
    void showFeedbackGroup(String id);
}
