/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.renvenia.provider.dal.net.http.entity.login;

import java.io.Serializable;

public class WxLoginAuthResultEntity implements Serializable {
}
