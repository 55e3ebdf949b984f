/*
 * Stand-in for the send strategies of the Baidu mobile statistics SDK (see StatService here): the
 * app only names SET_TIME_INTERVAL.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
