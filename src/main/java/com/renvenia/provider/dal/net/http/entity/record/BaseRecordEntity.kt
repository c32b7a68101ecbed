/*
 * Base for record entries; the no-argument constructor gives UNKNOWN (-1), not deleting.
 */
package com.renvenia.provider.dal.net.http.entity.record

import java.io.Serializable

open class BaseRecordEntity(var recordType: Int, var isDeleting: Boolean) : Serializable {
    constructor() : this(RecordItemType.UNKNOWN.code, false)
}
