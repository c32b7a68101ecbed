/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous default so
 * crashes can be handed on. register must be called on the single instance before it has any
 * effect. If a crash arrives and a previous handler exists, a helper thread shows a short toast
 * and the crash goes on to that handler. With no previous handler or a null throwable, the process
 * is ended here after a pause.
 */
package com.dalsaria.education;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: only the context from the first call is kept, and later calls ignore their
     * argument.
     */
    public static CrashHandler getInstance(TV_application binder) {
        if (instance == null) instance = new CrashHandler(binder);
        return instance;
    }

    //保存系统默认的UncaughtException处理器，并将该CrashHandler设为默认处理器
    public void register() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //当UncaughtException发生时会转入该函数来处理
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // With nothing to delegate to, this branch ends the process itself: it waits 3000 ms,
            // records the crash, kills the process and exits the VM.
            if (ex == null || defaultHandler == null) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : ", e);
                }
                saveCrashLog(ex);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        if (context == null) return;
                        // Toast needs a Looper on the thread that shows it. prepare creates one
                        // for this new thread, and loop then keeps the thread running to process
                        // the toast's messages.
                        Looper.prepare();
                        try {
                            Toast.makeText(context, "抱歉,前方施工...请绕道", Toast.LENGTH_SHORT).show();
                            saveCrashLog(ex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Looper.loop();
                    }

                }.start();
                // Runs straight after the toast thread starts, without waiting for it.
                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCrashLog(Throwable ex) {
    }

}
