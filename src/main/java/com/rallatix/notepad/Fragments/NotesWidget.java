package com.rallatix.notepad.Fragments;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.Services.WidgetRemoteViewsService;
import com.rallatix.notepad.note.R;

import androidx.core.app.TaskStackBuilder;

/**
 * Implementation of App Widget functionality.
 */
public final class NotesWidget extends AppWidgetProvider {

    /**
     * Rebuilds every listed widget from scratch each time, so nothing set by an earlier update
     * carries over.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        int[] ids = appWidgetIds;
        int count = appWidgetIds.length;

        for (int index = 0; index < count; ++index) {
            int appWidgetId = ids[index];
            SharedPreferences preferences = context.getSharedPreferences("com.rallatix.notepad.sharedPrefs", 0);
            preferences.getInt("sharedPrefs.currentTheme", 0);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notes_widget);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("widgetButtonPressed", "newNoteButtonPressed");
            PendingIntent pendingIntent;
            // On API 31 and later a PendingIntent must state its mutability; 33554432 is
            // FLAG_MUTABLE there, while older releases use 134217728, FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= 31) {
                // Each button uses its own request code (1, 2, 50) because extras do not count in
                // Intent equality; with a shared code the buttons would collapse into one
                // PendingIntent and launch with the last extra written.
                pendingIntent = PendingIntent.getActivity(context, 1, intent, 33554432);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, intent, 134217728);
            }

            // The new note, new list and new image buttons all open MainActivity and differ only
            // in the "widgetButtonPressed" extra.
            views.setOnClickPendingIntent(R.id.new_note_button, pendingIntent);
            Intent listIntent = new Intent(context, MainActivity.class);
            listIntent.putExtra("widgetButtonPressed", "newListButtonPressed");
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(context, 2, listIntent, 33554432);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 2, listIntent, 134217728);
            }

            views.setOnClickPendingIntent(R.id.new_list_button, pendingIntent);
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("widgetButtonPressed", "newImageButtonPressed");
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(context, 50, intent, 33554432);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 50, intent, 134217728);
            }

            views.setOnClickPendingIntent(R.id.new_image_button, pendingIntent);
            // The list rows are supplied by WidgetRemoteViewsService through this adapter intent.
            intent = new Intent(context, WidgetRemoteViewsService.class);
            views.setRemoteAdapter(R.id.notes_list_view, intent);
            intent = new Intent(context, MainActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an already running MainActivity is brought
            // forward rather than stacked again.
            intent.setFlags(67108864);
            if (Build.VERSION.SDK_INT >= 31) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intent);
                pendingIntent = stackBuilder.getPendingIntent(0, 33554432);
            } else {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intent);
                pendingIntent = stackBuilder.getPendingIntent(0, 134217728);
            }

            // The template must be mutable so each row's fill-in intent can be merged into it when
            // tapped.
            views.setPendingIntentTemplate(R.id.notes_list_view, pendingIntent);
            // Makes the list reload its data even when the widget already exists.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.notes_list_view);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any intent carrying "appWidgetIds" is sent straight to onUpdate and skips
        // super.onReceive; if the context or the id array is null, the intent is dropped without
        // any update.
        if (intent != null && intent.hasExtra("appWidgetIds")) {
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            if (context != null && appWidgetIds != null) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(...)");
                this.onUpdate(context, appWidgetManager, appWidgetIds);
            }
        } else {
            super.onReceive(context, intent);
        }

    }
}
