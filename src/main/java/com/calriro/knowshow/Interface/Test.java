package com.calriro.knowshow.Interface;

/**
 * Told when the nearby tab's bullet-chat button is clicked.
 */
public interface Test {
    void onBulletChatClick();
}
