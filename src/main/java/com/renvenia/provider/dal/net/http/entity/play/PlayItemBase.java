/*
 * Empty supertype; PlayItemInfo extends it to share one item type.
 */
package com.renvenia.provider.dal.net.http.entity.play;

public class PlayItemBase {
}
