/*
 * Lists jump kinds, each with a fixed numeric code, and maps a code back to its kind.
 */
package com.renvenia.provider.dal.net.http.entity.jump;

/**
 * @file JumpType.java
 * @function 跳转的类别
 */
public enum JumpType {

    LAUNCHER_INNER(0), // 对应客户端内部跳转（客户端内部页面uri）
    THIRD_OUTER(1), // 对应外部跳转
    H5(2), // 对应h5链接地址
    IMG(3), // 对应图片链接地址
    PAGE_REFRESH(4), // 页面刷新
    IQIYI(5), // 对应爱奇艺播放
    ETNA_COMMAND(6), // 对应命令
    UNKNOWN(-1); // 未知类型

    int code;

    JumpType(int code) {

        this.code = code;
    }

    /**
     * Linear scan over values(); convert(5) gives IQIYI, while an unmatched code such as 7 falls
     * back to UNKNOWN.
     */
    public static JumpType convert(int code) {

        for (JumpType jumpType : values()) {

            if (jumpType.code == code) {

                return jumpType;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {

        return code;
    }
}
