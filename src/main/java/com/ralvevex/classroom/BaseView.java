package com.ralvevex.classroom;

/**
 * View 基础接口
 *
 * @param <T> 对应的 Presenter 类型
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
