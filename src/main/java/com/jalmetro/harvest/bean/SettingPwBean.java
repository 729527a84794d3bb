package com.jalmetro.harvest.bean;

import com.jalmetro.common.common.model.ReturnBean;

/**
 * 设置或修改密码的结果
 */
public class SettingPwBean extends ReturnBean {
}
