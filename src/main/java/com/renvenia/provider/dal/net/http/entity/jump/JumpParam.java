package com.renvenia.provider.dal.net.http.entity.jump;

import java.io.Serializable;

/**
 * @file JumpParam.java
 * @function 跳转信息的参数
 */
public class JumpParam implements Serializable {

}
