/*
 * Holds a single static flag that screens share without any instance.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

public class AppState {
    public static boolean isActive;
}
