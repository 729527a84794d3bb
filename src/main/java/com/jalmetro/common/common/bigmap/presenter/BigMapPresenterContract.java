package com.jalmetro.common.common.bigmap.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * 规定Presenter必须完成的操作
 */
public interface BigMapPresenterContract extends PageLifecycle{
}
