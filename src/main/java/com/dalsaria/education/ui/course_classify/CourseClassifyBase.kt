package com.dalsaria.education.ui.course_classify

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * @desc ClassifyBase
 */
interface CourseClassifyBase : ReleasableContract
