package com.alipay.sdk.app;

/** Stand-in for the Alipay SDK environment switch; it records the choice only. */
public class EnvUtils {

    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum e) {
        env = e;
    }
}
