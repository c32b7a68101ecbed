/*
 * A row of 58×58 images loaded from a list of URLs. setData clears the row, then adds one
 * StudyReportBitmapView per URL. Each image is drawn when its bitmap arrives from ImageLoader.
 */
package com.dalsaria.education.ui.study.report.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.baseView.EduLinearLayout;
import com.dalsaria.education.image.ImageLoader;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.List;

public class StudyReportMultiImageView extends EduLinearLayout {
    public StudyReportMultiImageView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // Children are laid out right to left, so the first child added sits at the right edge.
        setLayoutDirection(LAYOUT_DIRECTION_RTL);
    }

    public StudyReportMultiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public StudyReportMultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public void setData(List<String> urlList) {
        // Old images are removed first, so an empty or null list leaves the row blank.
        removeAllViews();
        if (CollectionUtils.isEmpty(urlList)) {
            return;
        }
        int length = urlList.size();

        // Iterates from the last URL down. Combined with the right-to-left layout, urlList[0] ends
        // up leftmost and the last URL rightmost, matching list order.
        for (int i = length - 1; i >= 0; i--) {
            StudyReportBitmapView imageView = new StudyReportBitmapView(getContext());
            addView(imageView);
            imageView.setImageSize(58, 58);
            // The bitmap arrives in a callback that sets it on the captured view and redraws that
            // view. If setData runs again before then, the bitmap lands on a view that has already
            // been removed.
            ImageLoader.loadBitmap(urlList.get(i), bitmap -> {
                imageView.setBitmap(bitmap);
                imageView.invalidate();
            });
            // Every image except the first one added, the rightmost, gets a negative right margin,
            // which pulls it 10 units toward its right-hand neighbour.
            if (i != length - 1) {
                imageView.setGonMarginRight(-10);
            }
        }

    }
}
