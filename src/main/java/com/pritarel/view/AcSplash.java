/*
 * Shows a splash screen while initial data is imported on a background AsyncTask, then opens the
 * category screen. Two paths lead there. The task's onPostExecute calls startNow, which moves on
 * only if the static imported flag is true. The loader's pool callback onAllTaskFinished schedules
 * a timer task that switches to the UI thread to start the same screen.
 */
package com.pritarel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hit.parables.R;
import com.pritarel.tasks.AsyncDataLoader;
import com.pritarel.tasks.AsyncTasksPoolListener;

import java.util.Timer;
import java.util.TimerTask;

public class AcSplash extends Activity implements AsyncTasksPoolListener {
    public static final int DELAY = 0;
    /**
     * Static, so its value outlives any single splash instance; startNow reads it.
     */
    public static boolean imported = false;
    private Timer redirectTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        // Registered before the import task starts; onDestroy unregisters it.
        AsyncDataLoader.instance().setPoolListener(this);

        new AsyncTask<Object, Object, Object>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... params) {                    
                AsyncDataLoader.instance().importInitData();
                return null;
            }

            protected void onPostExecute(Object res) {
                super.onPostExecute(res);
                startNow();
            }
        }.execute();
    }

    private void startNow() {
        if (imported) {
            startActivity(new Intent(this, AcCategory.class));
            this.overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onAllTaskFinished() {
        redirectTimer = new Timer();
        // With DELAY 0, the task runs at once on the timer's own thread.
        redirectTimer.schedule(new RedirectionTimeTask(), DELAY);
    }    
    
    @Override
    public void onLoadingStarted() {
    }


    @Override
    protected void onDestroy() {
        AsyncDataLoader.instance().setPoolListener(null);
        unbindDrawables(findViewById(R.id.splashBg));
        super.onDestroy();
    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback and emptying
     * each group after its children are handled.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    private class RedirectionTimeTask extends TimerTask {
        @Override
        public void run() {
            // The timer's thread ends after this task, and the screen is left on the UI thread.
            redirectTimer.cancel();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(AcSplash.this, AcCategory.class));
                    AcSplash.this.overridePendingTransition(0, 0);
                    finish();
                }
            });
        }
    }
}
