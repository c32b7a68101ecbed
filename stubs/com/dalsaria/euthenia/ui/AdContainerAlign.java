// Stand-in for the ad SDK's missing UI layer: where a container sits in its parent.
package com.dalsaria.euthenia.ui;

public enum AdContainerAlign {
    DEFAULT
}
