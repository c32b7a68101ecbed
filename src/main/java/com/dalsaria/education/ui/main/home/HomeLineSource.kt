/*
 * Declares an empty sub-adapter over HomeLineEntity rows, relying wholly on BaseSubAdapter.
 */
package com.dalsaria.education.ui.main.home

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter

class HomeLineSource : BaseSubAdapter<HomeLineEntity>() {

}
