/*
 * Logs module errors as warnings; the two extra report methods are aliases that print the same
 * line.
 */
package com.mivaro.sports.modulepublic.utils;

import android.util.Log;

/**
 * Reports a module's business error (product line, module, error) to Logcat.
 */
public class BusinessStatistic {

    private static final String TAG = "BusinessStatistic";

    public enum ProductLine {
        NEWS
    }

    public enum ModuleErrCode {
        MODULE_ERR_CODE_1001,
        MODULE_ERR_CODE_1002,
        MODULE_ERR_CODE_1003,
        MODULE_ERR_CODE_1004,
        MODULE_ERR_CODE_1005,
        MODULE_ERR_CODE_1006,
        MODULE_ERR_CODE_1007
    }

    /**
     * Module and error share one enum, so either one can take any code.
     */
    public static void report(ProductLine line, ModuleErrCode module, ModuleErrCode error, String message) {
        // Example: (NEWS, MODULE_ERR_CODE_1001, MODULE_ERR_CODE_1003, "timeout") logs "NEWS
        // MODULE_ERR_CODE_1001 MODULE_ERR_CODE_1003 timeout"; a null argument prints as "null".
        Log.w(TAG, line + " " + module + " " + error + " " + message);
    }

    public static void reportError(ProductLine line, ModuleErrCode module, ModuleErrCode error, String message) {
        report(line, module, error, message);
    }

    public static void reportModuleError(ProductLine line, ModuleErrCode module, ModuleErrCode error, String message) {
        report(line, module, error, message);
    }
}
