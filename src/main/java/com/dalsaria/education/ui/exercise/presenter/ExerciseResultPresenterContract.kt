/*
 * Marker interface that adds no members and only inherits ReleasableContract.
 */
package com.dalsaria.education.ui.exercise.presenter

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface ExerciseResultPresenterContract : ReleasableContract
