/*
 * Contract marker that exposes release, inherited from Releasable.
 */
package com.dalsaria.mvparchitecture.contract;

import com.dalsaria.mvparchitecture.lifecycle.Releasable;

public interface ReleasableContract extends Releasable {

}
