package com.calberia.juxian.listener;

/**
 * 密码与注册入口监听: the listener the host may register through
 * JxEntryManager.setOnPwdRegisterListener; the part calls nothing on it.
 */
public interface OnPwdRegisterListener {
}
