/*
 * Serializable event type constructed with an order number.
 */
package com.dalsaria.education.ui.pay.event

import java.io.Serializable

class MgPayResultEvent(orderNo: String) : Serializable {
}
