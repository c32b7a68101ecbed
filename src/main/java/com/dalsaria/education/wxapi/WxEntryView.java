package com.dalsaria.education.wxapi;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

public interface WxEntryView extends ReleasableContract {
}
