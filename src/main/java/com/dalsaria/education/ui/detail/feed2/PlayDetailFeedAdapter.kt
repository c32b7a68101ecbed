/*
 * Typed list adapter for PlayDetailFeedVM items; it adds nothing to BaseListAdapter.
 */
package com.dalsaria.education.ui.detail.feed2

import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM

class PlayDetailFeedAdapter : BaseListAdapter<PlayDetailFeedVM>()
