package com.ralvevex.classroom;

/**
 * Presenter 基础接口
 */
public interface BasePresenter {
}
