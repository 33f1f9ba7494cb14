package com.calriro.knowshow.base;

public interface BaseMvpView {
    void showLoding(String msg);
}
