package com.calberia.juxian.util;

import org.xutils.x;

/**
 * 打包配置: the name the part shows for itself, and the enterprise code it signs in with, which is
 * the company code the host handed to JxEntryManager.start (kept by LoginUtils).
 */
public class PackConfig {

    public static String getAppName() {
        return "聚现";
    }

    public static String getEnterpriseCode() {
        return LoginUtils.getUserCompanyToken(x.app());
    }
}
