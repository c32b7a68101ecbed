package com.dalsaria.education.common.view.chart

/**
 * One bar of ChartView: its ordinal label, the date written under it and its value.
 */
data class ChartItem(val name: String, val date: String?, val value: Long)
