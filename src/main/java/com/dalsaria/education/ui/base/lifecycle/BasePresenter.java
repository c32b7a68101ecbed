package com.dalsaria.education.ui.base.lifecycle;

/**
 * Adds nothing, so subclasses get the same disposal behaviour as DisposablePresenter.
 */
public abstract class BasePresenter extends DisposablePresenter {
}
