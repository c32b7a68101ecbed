/*
 * Adds nothing to ReleasableContract; presenters are typed by it.
 */
package com.dalsaria.education.ui.base.lifecycle;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

public interface DisposableLifecycle extends ReleasableContract {

}
