package com.dalsaria.education.ui.study.plan

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * This is a releasable view contract for the study plan page.
 */
interface StudyPlanView : ReleasableContract
