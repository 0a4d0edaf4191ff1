/*
 * Whatever broadcast it receives, it asks every NotesWidget instance to redraw. It does this by
 * sending ACTION_APPWIDGET_UPDATE to the widget provider with the ids of all placed widgets.
 */
package com.rallatix.notepad;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.rallatix.notepad.Fragments.NotesWidget;

/**
 * Receiver class used to trigger the updating of the notes widgets.
 */
public final class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent widgetIntent = new Intent(context, NotesWidget.class);
            widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            // The array is empty when no widget is placed, and the update broadcast is still sent.
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, NotesWidget.class));
            widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(widgetIntent);
        } catch (Exception e) {
            // A failed widget update is ignored
        }
    }
}
