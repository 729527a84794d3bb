package com.jalmetro.common.base;

/**
 * 基本View接口
 */
public interface BaseView<T> {

    /**
     * Connects the view to its presenter of type T.
     */
    void setPresenter(T presenter);
}
