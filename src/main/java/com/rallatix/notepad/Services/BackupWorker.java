/*
 * WorkManager worker whose constructor posts a task holding itself and the context to the main
 * looper, and whose doWork returns at once.
 */
package com.rallatix.notepad.Services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import backup.BackupManager;

public class BackupWorker extends Worker {
   public BackupManager backupManager;
   public final String logTag = "BackupWorker";

   /**
    * The posted task may not have run when construction ends, so its work is not in place yet.
    */
   public BackupWorker(Context context, WorkerParameters workerParams) {
      super(context, workerParams);
      // Setup with the context is posted to the main thread.
      (new Handler(Looper.getMainLooper())).post(new j_2(12, this, context));
   }

   @Override
   public final Result doWork() {
       // Returns immediately; no backup runs here and backupManager is not read.
       return Result.a();
   }
}
