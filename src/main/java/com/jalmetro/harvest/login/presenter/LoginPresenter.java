package com.jalmetro.harvest.login.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * 登陆模块
 */
public interface LoginPresenter extends PageLifecycle {

}
