// Stand-in for the ad SDK's missing UI layer: the base of its presenters.
package com.dalsaria.euthenia.ui.presenter;

public class BasePresenter {
}
