// Library roles that R8 merged into ChecklistView, moved here verbatim: the body of
// androidx.recyclerview.widget.ItemTouchHelper.attachToRecyclerView (from setList) and of
// ItemTouchHelper.startDrag (from startDrag). ChecklistView calls those two library methods
// instead. It reads ItemTouchHelper's package-private fields, so it is kept out of the build
// (build/excluded.txt).
package com.ixranix.checklistview;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import checklist.widget.core.ChecklistAdapter;

/**
 * Two routines that work on an ItemTouchHelper's package-private fields directly: one binds the
 * helper to a view, and the other starts dragging a row.
 */
final class ChecklistViewLibraryRoles {

    /**
     * Unbinds the helper from any view it held and then binds it afresh. The unbinding removes the
     * decoration and listeners, cancels recover animations with clearView so no row stays half
     * moved, and resets the tracking state.
     */
    void attachToRecyclerView(ChecklistView view, ItemTouchHelper itemTouchHelper) {
        RecyclerView attachedView = itemTouchHelper.mRecyclerView;
        if (attachedView != this) {
            if (attachedView != null) {
                attachedView.removeItemDecoration(itemTouchHelper);
                itemTouchHelper.mRecyclerView.removeOnItemTouchListener(itemTouchHelper.mOnItemTouchListener);
                itemTouchHelper.mRecyclerView.removeOnChildAttachStateChangeListener(itemTouchHelper);
                for (int i = itemTouchHelper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation animation = itemTouchHelper.mRecoverAnimations.get(0);
                    animation.mValueAnimator.cancel();
                    itemTouchHelper.mCallback.clearView(itemTouchHelper.mRecyclerView, animation.mViewHolder);
                }
                itemTouchHelper.mRecoverAnimations.clear();
                // Position -1 marks that no child is drawn above the others.
                itemTouchHelper.mOverdrawChild = null;
                itemTouchHelper.mOverdrawChildPosition = -1;
                VelocityTracker tracker = itemTouchHelper.mVelocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    // The tracker is recycled and the field cleared, so a later drag obtains a new
                    // one.
                    itemTouchHelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener =
                        itemTouchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    // Turning off the long-press reaction keeps a long press already under way on
                    // the old view from starting a drag.
                    gestureListener.mShouldReactToLongPress = false;
                    itemTouchHelper.mItemTouchHelperGestureListener = null;
                }
                if (itemTouchHelper.mGestureDetector != null) {
                    itemTouchHelper.mGestureDetector = null;
                }
            }
            itemTouchHelper.mRecyclerView = this;
            Resources resources = getResources();
            // The swipe speeds come from the recyclerview library's dimension resources, so they
            // scale with screen density, and the slop comes from the new view's ViewConfiguration.
            itemTouchHelper.mSwipeEscapeVelocity =
                    resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
            itemTouchHelper.mMaxSwipeVelocity =
                    resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
            itemTouchHelper.mSlop = ViewConfiguration.get(itemTouchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
            itemTouchHelper.mRecyclerView.addItemDecoration(itemTouchHelper);
            itemTouchHelper.mRecyclerView.addOnItemTouchListener(itemTouchHelper.mOnItemTouchListener);
            itemTouchHelper.mRecyclerView.addOnChildAttachStateChangeListener(itemTouchHelper);
            // A new gesture listener and detector are made for each binding, tied to the new
            // view's context.
            itemTouchHelper.mItemTouchHelperGestureListener = itemTouchHelper.new ItemTouchHelperGestureListener();
            Context helperContext = itemTouchHelper.mRecyclerView.getContext();
            ItemTouchHelper.ItemTouchHelperGestureListener gestureListener =
                    itemTouchHelper.mItemTouchHelperGestureListener;
            itemTouchHelper.mGestureDetector = new GestureDetectorCompat(helperContext, gestureListener);
        }
    }

    /**
     * Starts dragging the row only when the callback allows dragging it and its item view is a
     * direct child of the helper's RecyclerView. Otherwise it logs an error and returns without
     * throwing.
     */
    void startDrag(ItemTouchHelper itemTouchHelper, ChecklistAdapter.ItemViewHolder viewHolder) {
        String message;
        // 0xff0000 masks the drag flags of the movement flags
        if ((itemTouchHelper.mCallback.getAbsoluteMovementFlags(itemTouchHelper.mRecyclerView, viewHolder) & 0xff0000) == 0) {
            message = "Start drag has been called but dragging is not enabled";
        } else {
            if (viewHolder.itemView.getParent() == itemTouchHelper.mRecyclerView) {
                VelocityTracker tracker = itemTouchHelper.mVelocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                }
                // A fresh tracker and zeroed offsets make the drag measure speed and distance from
                // this touch only, not from earlier gestures.
                itemTouchHelper.mVelocityTracker = VelocityTracker.obtain();
                itemTouchHelper.mDy = 0.0F;
                itemTouchHelper.mDx = 0.0F;
                // Selecting the row with ACTION_STATE_DRAG hands it to the helper, which moves it
                // from then on.
                itemTouchHelper.select(viewHolder, ItemTouchHelper.ACTION_STATE_DRAG);
                return;
            }
            message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
        }
        // Both refusals are logged under the ItemTouchHelper tag.
        Log.e("ItemTouchHelper", message);
    }
}
