/*
 * Builds the home-screen widget: for each widget id it wires three buttons that open MainActivity
 * with a "widgetButtonPressed" extra naming the button, attaches a list backed by
 * WidgetRemoteViewsService, and sets a click template for that list's rows. onUpdate does all of
 * this work, and onReceive sends any broadcast that carries an "appWidgetIds" extra straight into
 * it. onEnabled and onDisabled only check their argument, and no state is kept between calls.
 */
package com.rallatix.notepad.Fragments;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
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

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        int count = appWidgetIds.length;

        // Each widget id gets its own freshly built RemoteViews; apart from the context, nothing
        // is carried from one iteration to the next.
        for (int index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notes_widget);
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity can tell the three buttons apart only by this extra's value, since
            // every button targets the same activity.
            intent.putExtra("widgetButtonPressed", "newNoteButtonPressed");
            PendingIntent pendingIntent;
            // On API 31 and later a PendingIntent must state its mutability (FLAG_MUTABLE), while
            // older releases use FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request codes 1, 2 and 50 keep the three button PendingIntents separate. The
                // intents differ only in their extras, which PendingIntent matching ignores, so a
                // shared code would make the later buttons reuse or overwrite the first button's
                // intent.
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setOnClickPendingIntent(R.id.new_note_button, pendingIntent);
            Intent listIntent = new Intent(context, MainActivity.class);
            listIntent.putExtra("widgetButtonPressed", "newListButtonPressed");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 2, listIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 2, listIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setOnClickPendingIntent(R.id.new_list_button, pendingIntent);
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("widgetButtonPressed", "newImageButtonPressed");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 50, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 50, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setOnClickPendingIntent(R.id.new_image_button, pendingIntent);
            intent = new Intent(context, WidgetRemoteViewsService.class);
            // The list's rows are supplied by the RemoteViewsService named in this intent, not by
            // these RemoteViews.
            views.setRemoteAdapter(R.id.notes_list_view, intent);
            intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP brings an already running MainActivity forward rather than stacking it
            // again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // On API 31 and later the row template must stay mutable so that each row's fill-in
            // intent can merge its extras into it when tapped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // The stack holds only MainActivity, so the resulting PendingIntent, with request
                // code 0, acts as a single activity launch.
                stackBuilder.addNextIntent(intent);
                pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE);
            } else {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intent);
                pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            views.setPendingIntentTemplate(R.id.notes_list_view, pendingIntent);
            // Marks the list data as stale so its adapter reloads the rows, then pushes the
            // rebuilt views to this widget id.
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
        // "appWidgetIds" is the value of AppWidgetManager.EXTRA_APPWIDGET_IDS, so the standard
        // update broadcast, and any other intent carrying ids, takes this branch and never reaches
        // super.onReceive. With a null context or a null id array, nothing happens at all.
        if (intent != null && intent.hasExtra("appWidgetIds")) {
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            if (context != null && appWidgetIds != null) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(...)");
                this.onUpdate(context, appWidgetManager, appWidgetIds);
            }
        } else {
            // Intents without an id array, such as the enable and disable broadcasts, fall through
            // to the base dispatcher, which routes them to onEnabled, onDisabled and the other
            // callbacks.
            super.onReceive(context, intent);
        }

    }
}
