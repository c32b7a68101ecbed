/*
 * Carries no data: a Serializable marker event with no fields at all.
 */
package com.dalsaria.education.ui.base.event

import java.io.Serializable

class TopRecommendKeyUpEvent:Serializable
