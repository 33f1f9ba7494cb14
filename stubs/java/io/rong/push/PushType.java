/*
 * Stands in for the chat SDK's push (IMLib push): the channel a push came through.
 */
package io.rong.push;

public enum PushType {
    RONG
}
