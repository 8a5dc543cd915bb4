package com.syroto.shengyihui.redpacket.util.log;

/**
 * Thin wrapper over android.util.Log. Every method returns -1 when isPrint is false or the message
 * is rejected; otherwise it returns what android.util.Log returns.
 */
public final class Log {


    private static String defaultTag = "Log";

    /**
     * Public and mutable, so setting it false from anywhere silences every method at once.
     */
    public static boolean isPrint = true; // 控制log日志是否输出

    private Log() {

    }

    /**
     * 修改默认的 tag 信息
     *
     * @param tag
     */
    public static void setTag(String tag) {
        // Only i(Object) and i(String) use this tag; all other methods take their tag from the
        // caller.
        defaultTag = tag;
    }

    /**
     * 打印 Object 信息
     *
     * @param object
     * @return
     */
    public static int i(Object object) {
        // A null object logs nothing and returns -1 instead of throwing.
        if (isPrint && null != object) {
            return android.util.Log.i(defaultTag, object.toString());
        }
        return -1;
    }

    /**
     * 打印 String 信息
     *
     * @param msg
     * @return
     */
    public static int i(String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.i(defaultTag, msg);
        }
        return -1;
    }

    /*************************************
     * Log.v的调试信息<br>
     * Log.d的调试信息<br>
     * Log.i的输出信息<br>
     * Log.w的警告信息<br>
     * Log.e 的错误信息<br>
     **************************************/

    /**
     * 打印 Log.v 信息
     *
     * @param tag
     * @param msg
     * @return
     */
    public static int v(String tag, String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.v(tag, msg);
        }
        return -1;
    }

    /**
     * 打印 Log.d 信息
     *
     * @param tag
     * @param msg
     * @return
     */
    public static int d(String tag, String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.d(tag, msg);
        }
        return -1;
    }

    /**
     * 打印 Log.i 信息
     *
     * @param tag
     * @param msg
     * @return
     */
    public static int i(String tag, String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.i(tag, msg);
        }
        return -1;
    }

    /**
     * 打印 Log.w 信息
     *
     * @param tag
     * @param msg
     * @return
     */
    public static int w(String tag, String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.w(tag, msg);
        }
        return -1;
    }

    /**
     * 打印 Log.e 信息
     *
     * @param tag
     * @param msg
     * @return
     */
    public static int e(String tag, String msg) {
        if (isPrint && null != msg) {
            return android.util.Log.e(tag, msg);
        }
        return -1;
    }

    /**
     * 打印 Log.v 信息
     *
     * @param tag
     * @param args
     * @return
     */
    public static int v(String tag, Object... args) {
        // Unlike the String overloads, this one still logs when the arguments are null or empty,
        // with an empty message. With exactly two String arguments Java picks v(String, String)
        // instead, which drops a null message.
        return isPrint ? android.util.Log.v(tag, getLogMessage(args)) : -1;
    }

    /**
     * 打印 Log.d 信息
     *
     * @param tag
     * @param args
     * @return
     */
    public static int d(String tag, Object... args) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(args)) : -1;
    }

    /**
     * 打印 Log.i 信息
     *
     * @param tag
     * @param args
     * @return
     */
    public static int i(String tag, Object... args) {
        return isPrint ? android.util.Log.i(tag, getLogMessage(args)) : -1;
    }

    /**
     * 打印 Log.w 信息
     *
     * @param tag
     * @param args
     * @return
     */
    public static int w(String tag, Object... args) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(args)) : -1;
    }

    /**
     * 打印 Log.e 信息
     *
     * @param tag
     * @param args
     * @return
     */
    public static int e(String tag, Object... args) {
        return isPrint ? android.util.Log.e(tag, getLogMessage(args)) : -1;
    }

    /**
     * Joins the parts with no separator and skips null entries. For example, ("id=", 7, null,
     * "ok") gives "id=7ok". A null or empty array gives "".
     */
    private static String getLogMessage(Object... args) {
        if (null != args && args.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (Object object : args) {
                if (null != object) {
                    builder.append(object.toString());
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * 打印 Log.v 信息
     *
     * @param tag
     * @param msg
     * @param tr
     * @return
     */
    public static int v(String tag, String msg, Throwable tr) {
        // A null message suppresses the call even when tr is set, so the throwable is not logged
        // either.
        if (isPrint && null != msg) {
            return android.util.Log.v(tag, msg, tr);
        }
        return -1;
    }

    /**
     * 打印 Log.d 信息
     *
     * @param tag
     * @param msg
     * @param tr
     * @return
     */
    public static int d(String tag, String msg, Throwable tr) {
        if (isPrint && null != msg) {
            return android.util.Log.d(tag, msg, tr);
        }
        return -1;
    }

    /**
     * 打印 Log.i 信息
     *
     * @param tag
     * @param msg
     * @param tr
     * @return
     */
    public static int i(String tag, String msg, Throwable tr) {
        if (isPrint && null != msg) {
            return android.util.Log.i(tag, msg, tr);
        }
        return -1;
    }

    /**
     * 打印 Log.w 信息
     *
     * @param tag
     * @param msg
     * @param tr
     * @return
     */
    public static int w(String tag, String msg, Throwable tr) {
        if (isPrint && null != msg) {
            return android.util.Log.w(tag, msg, tr);
        }
        return -1;
    }

    /**
     * 打印 Log.e 信息
     *
     * @param tag
     * @param msg
     * @param tr
     * @return
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (isPrint && null != msg) {
            return android.util.Log.e(tag, msg, tr);
        }
        return -1;
    }

    /**
     * 打印 Log.v 信息
     *
     * @param object
     * @param msg
     * @return
     */
    public static int v(Object object, String msg) {
        // The tag is the simple name of the object's class, which is empty for an anonymous class.
        // A null object throws NullPointerException when printing is on.
        return isPrint ? android.util.Log.v(object.getClass().getSimpleName(), msg) : -1;
    }

    /**
     * 打印 Log.d 信息
     *
     * @param object
     * @param msg
     * @return
     */
    public static int d(Object object, String msg) {
        return isPrint ? android.util.Log.d(object.getClass().getSimpleName(), msg)
                : -1;
    }

    /**
     * 打印 Log.i 信息
     *
     * @param object
     * @param msg
     * @return
     */
    public static int i(Object object, String msg) {
        return isPrint ? android.util.Log.i(object.getClass().getSimpleName(), msg) : -1;
    }

    /**
     * 打印 Log.w 信息
     *
     * @param object
     * @param msg
     * @return
     */
    public static int w(Object object, String msg) {
        return isPrint ? android.util.Log.w(object.getClass().getSimpleName(), msg) : -1;
    }

    /**
     * 打印 Log.e 信息
     *
     * @param object
     * @param msg
     * @return
     */
    public static int e(Object object, String msg) {
        return isPrint ? android.util.Log.e(object.getClass().getSimpleName(), msg) : -1;
    }
}
