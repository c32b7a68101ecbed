/*
 * Draws a rounded card with a centered title, a dashed grid with value labels, and one
 * gradient-filled rounded bar per entry, with a marker bitmap over the tallest bar. setData finds
 * the largest time, rounds it up to the next multiple of 4 to get the top of the scale, and splits
 * that into four equal label steps. onSizeChanged and setData both work out the horizontal slot
 * spacing. When the view is attached, the bars start at zero height and grow to full height
 * through schedulePercent, which a delayed ObjectAnimator drives from 0 to 1. Every step of that
 * animation calls invalidate and redraws the view.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Property
import android.view.View
import com.dalsaria.education.common.view.baseView.EduView
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter

class ReportTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduView(context, attrs, defStyleAttr) {
    // 画笔
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 画笔
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 画笔
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 标题色
    private val highlightColor = DisplayUtil.getColorById(R.color.s_r_time_view_title)
    // 标签色
    private val labelColor = DisplayUtil.getColorById(R.color.s_r_time_view_label)
    // 标题字体
    private var titleTextSize = ScreenAdapter.scaleFloat(30f)
    // 标签字体
    private var labelTextSize = ScreenAdapter.scaleFloat(18f)

    // -------------------------------------------------------------------------------------------------------------------------
    // 标题
    private var title: String = "日用时分布"
    // 网格顶部起点
    private var gridTop = ScreenAdapter.scaleHeight(128).toFloat()
    // 曲线视图到左侧的边距
    private var chartLeft = ScreenAdapter.scaleHeight(67).toFloat()
    // 曲线视图右边距
    private var rightMargin = ScreenAdapter.scaleHeight(30).toFloat()
    // 底部间距
    private var bottomMargin = ScreenAdapter.scaleHeight(95).toFloat()
    // 默认栅格横线间距
    private var gridStep = ScreenAdapter.scaleHeight(59)
    // 柱子最大高度
    private var chartMaxHeight = ScreenAdapter.scaleHeight(240)
    // 柱子底部与基线的间距
    private var barInset = ScreenAdapter.scaleHeight(3)
    // 栅格文字边距
    private var labelOffset = ScreenAdapter.scaleWidth(8)
    // 默认网格线数目
    private var gridLineCount = 5
    // 默认柱子数目
    private var barCount = 5

    //-------------------------------------------------------------------------------------------------------------------------
    // 数据
    private var data: TimeViewBean? = null
    // 标题位置
    private var titleX = 0f
    private var titleY = 0f
    //  View宽高
    private var viewWidth = 0
    private var viewHeight = 0
    // 柱宽
    private var barWidth = ScreenAdapter.scaleWidth(20).toFloat()
    // 曲线视图宽度
    private var chartWidth = 0f
    // 每列间隔
    private var barSlot = 0f
    // 最大值坐标
    private var maxIndex = 0
    // 最大数值
    private var maxValue = 0f
    // 默认栅格刻度
    private var yStep = 0f

    // 渐变背景色的起点和终点
    private var startColor = DisplayUtil.getColorById(R.color.s_r_time_view_bar_start)
    private var endColor = DisplayUtil.getColorById(R.color.s_r_time_view_bar_end)
    private val path = Path()
    // 最大值得标记
    private var markBitmap: Bitmap? = null
    // 单位
    private val unitLabel: String = "分钟"

    private val barRect = RectF()
    // 进度
    private var schedulePercent = 1f
    /**
     * The dash pattern is half a bar width drawn, then a quarter of a bar width skipped. drawGrid
     * puts this on gridPaint in place of the pattern set in init.
     */
    private val dashEffect: DashPathEffect = DashPathEffect(floatArrayOf((barWidth / 2), (barWidth / 4)), 0f)

    /**
     * A null bean hides the view but keeps the previous data. Any other bean replaces the whole
     * chart state. The datas list must hold at least one item, because the entry at maxIndex (0
     * when nothing is larger) is always flagged.
     */
    fun setData(data: TimeViewBean?) {
        if (data == null) {
            visibility = View.INVISIBLE
            return
        }
        visibility = View.VISIBLE
        this.data = data
        title = data.title
        barCount = data.datas.size
        maxValue = 0f
        maxIndex = 0
        var i = 0
        // The strict comparison keeps the first of several equal maxima as maxIndex. Clearing
        // isMax on every entry means only one entry is flagged after each call.
        while (i < data.datas.size) {
            if (maxValue < data.datas[i].time) {
                maxValue = data.datas[i].time
                maxIndex = i
            }
            data.datas[i].isMax = false
            i++
        }
        // This rounds the maximum up so that four grid steps cover it. For example, 37 gives 37 %
        // 4 = 1, so the maximum becomes 40 and yStep becomes 10. An exact multiple such as 40
        // still gains a full 4 and becomes 44. Values of 4 or less are kept, so 3 gives a yStep of
        // 0.75.
        if (maxValue > 4) {
            maxValue += (4 - maxValue % 4)
        }
        data.datas[maxIndex].isMax = true
        yStep = maxValue / 4
        startColor = data.startColor
        endColor = data.endColor
        markBitmap = BitmapFactory.decodeResource(resources, data.markResource)
        // viewWidth is 0 until the first layout. onSizeChanged repeats this calculation with the
        // real width. For example, with chartWidth 600, barWidth 20 and 5 bars, barSlot is (600 -
        // 100) / 6, about 83.3.
        chartWidth = viewWidth - rightMargin - chartLeft
        barSlot = (chartWidth - barWidth * barCount) / (barCount + 1)

    }

    init {
        ScreenAdapter.scaleFloat(12f)
        // 网格线
        gridPaint.color = DisplayUtil.getColorById(R.color.s_r_time_view_grid)
        gridPaint.strokeWidth = ScreenAdapter.scaleWidth(2).toFloat()
        gridPaint.pathEffect = DashPathEffect(floatArrayOf(ScreenAdapter.scaleWidth(10).toFloat(), ScreenAdapter.scaleWidth(4).toFloat()), 0f)
        // 设置view尺寸
        setGonSize(730, 462)
        this.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(40).toFloat())

    }

    // 延时启动进度动画
    private val playAnimator: () -> Unit = { objectAnimator.start() }

    /**
     * Resetting the progress to 0 makes the bars start empty. The grow animation then begins 500
     * ms later on the view's handler.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSchedulePercent(0f)
        handler.postDelayed(playAnimator, 500)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (objectAnimator.isRunning) {
            handler.removeCallbacks(playAnimator)
            objectAnimator.cancel()
        }

    }

    private val objectAnimator: ObjectAnimator
        get() {
            // Each read builds a new animator that drives setSchedulePercent from 0 to 1.
            val animator = ObjectAnimator.ofFloat(this, object : Property<ReportTimeView, Float>(Float::class.javaObjectType, "schedulePercent") {
                override fun get(target: ReportTimeView): Float = target.schedulePercent
                override fun set(target: ReportTimeView, value: Float) {
                    target.setSchedulePercent(value)
                }
            }, 0f, 1f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Forcing the value to exactly 1f matters because drawBars shows the max marker
                // only when schedulePercent == 1f.
                override fun onAnimationEnd(animation: Animator) {
                    setSchedulePercent(1f)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            return animator
        }

    /**
     * Every animator frame lands here. invalidate schedules onDraw so the bars are redrawn at the
     * new fraction.
     */
    private fun setSchedulePercent(value: Float) {
        schedulePercent = value
        invalidate()
    }

    /**
     * The grid is drawn before the bars, so the bars paint over the grid lines.
     */
    override fun onDraw(canvas: Canvas) {
        drawTitle(canvas)
        drawGrid(canvas)
        drawBars(canvas)
    }

    /**
     * barCount may still be the default of 5 here if setData has not run yet. setData recomputes
     * barSlot for the real count.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        chartWidth = viewWidth - rightMargin - chartLeft
        barSlot = (chartWidth - barWidth * barCount) / (barCount + 1)
    }

    private fun drawTitle(canvas: Canvas) {
        textPaint.color = highlightColor
        textPaint.textSize = titleTextSize
        val w = textPaint.measureText(title)
        // This centers the title horizontally. The baseline sits at 2.5 times the scaled 30 units.
        titleX = (viewWidth - w) / 2
        titleY = (ScreenAdapter.scaleWidth(30) * 2.5).toFloat()
        canvas.drawText(title, titleX, titleY, textPaint)
    }

    /**
     * 绘制柱状
     */
    private fun drawBars(canvas: Canvas) {
        if (this.data == null) return
        barPaint.strokeCap = Paint.Cap.ROUND
        textPaint.textSize = labelTextSize
        barPaint.strokeWidth = barWidth
        for (i in 0 until barCount) {
            val item = this.data!!.datas[i]
            val x = chartLeft + barSlot * (i + 1)
            // y is the top of the bar at full height. The gradient always spans from the baseline
            // up to this point, so a partly grown bar shows only the lower colors.
            val y = viewHeight - bottomMargin - chartMaxHeight * (item.time / maxValue)
            // 绘制渐变背景
            val barShader = LinearGradient(x, viewHeight - bottomMargin, x, y,
                    this.startColor, this.endColor, Shader.TileMode.CLAMP)
            barPaint.shader = barShader
            // The height is the bar's share of the scale, scaled by the animation progress. For
            // example, with chartMaxHeight 240, time 30 and maxValue 40, the full height is 180;
            // at schedulePercent 0.5 it is 90. The value is capped at chartMaxHeight.
            var height = chartMaxHeight * (item.time / maxValue) * schedulePercent
            if (height > chartMaxHeight) {
                height = chartMaxHeight.toFloat()
            }
            // The left edge is chartLeft + barSlot * (i + 1) + barWidth * i, so gaps and bars
            // alternate from the left: gap, bar, gap, bar. barCount + 1 gaps fill chartWidth. The
            // bar's bottom sits barInset above the baseline.
            barRect.set(x + barWidth * i, viewHeight - bottomMargin - barInset - height, x + barWidth * i + barWidth, viewHeight - bottomMargin - barInset)
            path.reset()
            path.addRoundRect(barRect, (barWidth / 2f), (barWidth / 2f), Path.Direction.CW)
            canvas.drawPath(path, barPaint)
            // 如果是最大值，绘制最大值标签
            if (item.isMax && schedulePercent == 1f) {
                // 最大值标记
                textPaint.color = highlightColor
                // This centers the marker vertically on the rounded top cap of the full-height
                // bar. The horizontal offset below, chartLeft + (barSlot + barWidth) * (i + 1) -
                // barWidth / 2, is the bar's center line. That offset minus half the bitmap width
                // centers the marker over the bar.
                val maxLabelY = viewHeight - bottomMargin - chartMaxHeight * (item.time / maxValue) + (barWidth / 2f) - markBitmap!!.height / 2
                canvas.drawBitmap(markBitmap!!, -(markBitmap!!.width / 2) - barWidth / 2 + chartLeft + (barSlot + barWidth) * (i + 1), maxLabelY, textPaint)

            }
            // 绘制时间标签
            textPaint.color = labelColor
            val labelWidth = textPaint.measureText(item.date)
            // The date is centered under the bar, using the same center line as the marker. Its
            // baseline sits halfway down the bottom margin.
            canvas.drawText(item.date, -labelWidth / 2f - barWidth / 2 + chartLeft + (barSlot + barWidth) * (i + 1), (viewHeight - bottomMargin / 2), textPaint)

        }

    }

    /**
     * 绘制网格
     */
    private fun drawGrid(canvas: Canvas) {
        textPaint.color = labelColor
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        textPaint.textSize = labelTextSize
        gridPaint.strokeWidth = ScreenAdapter.scaleHeight(2).toFloat()
        gridPaint.style = Paint.Style.STROKE
        // The line style is set on every draw because init had given gridPaint a different dash
        // pattern.
        gridPaint.pathEffect = dashEffect
        for (i in 0 until gridLineCount) {
            // 绘制网格线
            canvas.drawLine(chartLeft, gridTop + gridStep * i, viewWidth - rightMargin, gridTop + gridStep * i, gridPaint)
            // 绘制标签
            val sizeOffset = (gridLineCount - i - 1) * yStep
            // Fractional steps keep two decimals, so a yStep of 0.75 gives 2.25, 1.50 and 0.75.
            // Zero is always shown as "0".
            var gridLabel: String = if (yStep < 1 && sizeOffset != 0f) {
                String.format("%.2f", sizeOffset)
            } else {
                sizeOffset.toInt().toString()
            }
            val labelWidth = textPaint.measureText(gridLabel) + ScreenAdapter.scaleWidth(13)
            // Each label is right-aligned against chartLeft with a scaled 13-unit gap. labelOffset
            // moves the text down toward the line.
            canvas.drawText(gridLabel, chartLeft - labelWidth, gridTop + gridStep * i + labelOffset, textPaint)
        }
        textPaint.textSize = labelTextSize
        val labelWidth = textPaint.measureText(unitLabel) + ScreenAdapter.scaleWidth(13)
        // The unit caption is aligned like the value labels but drawn one grid step above the top
        // line.
        canvas.drawText(unitLabel, chartLeft - labelWidth, gridTop - gridStep + labelOffset, textPaint)
    }

    /**
     * 自定义数据类
     */
    data class TimeViewBean(val title: String, val datas: ArrayList<DataBean>, val startColor: Int, val endColor: Int, val markResource: Int)

    /**
     * isMax is mutable because setData overwrites it on every entry each time it runs.
     */
    data class DataBean(val date: String, val time: Float, var isMax: Boolean = false)
}
