/*
 * Holds a reusable property reference that reads recordType from any BaseRecordEntity, visible
 * only inside this module.
 */
package com.dalsaria.education.ui.record

import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity

internal val RecordTypeRef = BaseRecordEntity::recordType
