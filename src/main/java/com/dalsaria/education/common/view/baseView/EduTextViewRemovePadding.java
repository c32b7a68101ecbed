/*
 * Makes a text view that turns off font padding and, in its constructor, measures itself without
 * limits. It then sets negative top and bottom padding that trims the gap between the measured
 * height and the text size. Only zero top or bottom padding is replaced; nonzero values are kept.
 * All four sides pass through ScreenAdapter scaling.
 */
package com.dalsaria.education.common.view.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonTextView;

@SuppressLint("AppCompatCustomView")
public class EduTextViewRemovePadding extends GonTextView {

    public EduTextViewRemovePadding(Context context) {
        this(context, null);
    }

    public EduTextViewRemovePadding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduTextViewRemovePadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }


    public void initHelper(){
        setIncludeFontPadding(false);

        // Measured after font padding is turned off, so the height covers only the text's own line
        // metrics as they stand at construction.
        int measureHeight = measureHeight(this);
        int textHeight = (int) getTextSize()+1;
        // The gap between the measured height and the text size, truncated to an int.
        int dirtHeight = (int) (measureHeight - getTextSize());
        //设置Padding属性
        if (measureHeight /2 ==0 && textHeight%2 ==0){
            setPadding(ScreenAdapter.scaleWidth(getPaddingLeft()), ScreenAdapter.scaleHeight(getPaddingTop()==0?(-dirtHeight / 2):getPaddingTop()), ScreenAdapter.scaleWidth(getPaddingRight()), ScreenAdapter.scaleHeight(getPaddingBottom()==0?(-dirtHeight / 2 + 1):getPaddingBottom()));
        }else {
            // Example: a measured height of 40 and a text size of 30 give dirtHeight 10. The top
            // becomes -(9)/2 = -4 and the bottom -4 + 1 = -3 before scaling, since integer
            // division truncates toward zero.
            setPadding(ScreenAdapter.scaleWidth(getPaddingLeft()), ScreenAdapter.scaleHeight(getPaddingTop()==0?((-(dirtHeight - 1)) / 2):getPaddingTop()), ScreenAdapter.scaleWidth(getPaddingRight()), ScreenAdapter.scaleHeight(getPaddingBottom()==0?((-(dirtHeight - 1)) / 2 + 1):getPaddingBottom()));
        }


    }


    /**
     * 手动测量要测量的view
     *
     * @param view
     * @return 得到view的高度
     */
    public int measureHeight(View view) {

        // MeasureSpec.UNSPECIFIED让view无限大,确保拿到的View参数是包裹整个view的大小
        int width = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Under UNSPECIFIED the size argument is ignored, so the view reports its natural content
        // size.
        int height = View.MeasureSpec.makeMeasureSpec((0), MeasureSpec.UNSPECIFIED);

        // 根据参数对view进行测量工作
        view.measure(width, height);

        // 返回高度测量结果
        int measuredHeight = view.getMeasuredHeight();

        // Calling measure also stores this size as the view's measured dimensions until the next
        // layout pass measures it again.
        return measuredHeight;
    }

}
