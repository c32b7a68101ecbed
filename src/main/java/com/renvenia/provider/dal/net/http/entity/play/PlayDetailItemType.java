/*
 * Maps integer codes to play-detail item kinds, with UNKNOWN for codes that match no constant.
 */
package com.renvenia.provider.dal.net.http.entity.play;

public enum PlayDetailItemType {

    TITLE(100), HEADER(101), EPISODE(102), RECOMMEND_SIX(103), RECOMMEND_FOUR(105), RECOMMEND_TRIVIA(106),
    PEOPLE(104), UNKNOWN(-1);

    int code;

    PlayDetailItemType(int code) {this.code = code;}

    /**
     * Linear scan of values(); an unmatched code such as 107 returns UNKNOWN, never null.
     */
    public static PlayDetailItemType convert(int code) {
        for (PlayDetailItemType type : PlayDetailItemType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {return code;}

}
