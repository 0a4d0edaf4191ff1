/*
 * Hands every widget adapter request, whatever its intent, to a new notes factory built on the
 * application context rather than on the service.
 */
package com.rallatix.notepad.Services;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import kotlin.jvm.internal.Intrinsics;

import app.widget.NotesRemoteViewsFactory;

public final class WidgetRemoteViewsService extends RemoteViewsService {
   @Override
   public final RemoteViewsFactory onGetViewFactory(Intent intent) {
      Context applicationContext = this.getApplicationContext();
      // The Kotlin check throws a NullPointerException naming the call if the application context
      // is null.
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      return new NotesRemoteViewsFactory(applicationContext);
   }
}
